/*
 * Builds a fresh FacebookLoginTasker on each call and returns it as an Object, since the Provider
 * is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.alternatelogin.impl.FacebookLoginTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new FacebookLoginTasker on every get() call.
 */
public final class TaskerModule_ProvideFacebookLoginTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideFacebookLoginTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module slips past the constructor and fails on every get() with NullPointerException.
    Objects.requireNonNull(module);
    return new FacebookLoginTasker();
  }
}
