/*
 * Returns a separate DeleteAccountTasker for every get(), built with no arguments and typed Object
 * for the caller to cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.DeleteAccountTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeleteAccountTasker on every get() call.
 */
public final class TaskerModule_ProvideDeleteAccountTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideDeleteAccountTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException is raised here when the factory holds a null module.
    Objects.requireNonNull(module);
    return new DeleteAccountTasker();
  }
}
