/*
 * Hands each caller its own GoogleLoginTasker, built with no arguments and typed Object, so the
 * caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.alternatelogin.impl.GoogleLoginTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GoogleLoginTasker on every get() call.
 */
public final class TaskerModule_ProvideGoogleLoginTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGoogleLoginTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException is raised on each call when the stored module is null.
    Objects.requireNonNull(module);
    return new GoogleLoginTasker();
  }
}
