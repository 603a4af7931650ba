/*
 * Hands each caller a new AldeTorTasker, typed Object because the Provider is raw, so the caller
 * casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.AldeTorTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AldeTorTasker on every get() call.
 */
public final class TaskerModule_ProvideAldeTorTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideAldeTorTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException on every call if the module given to the constructor was null.
    Objects.requireNonNull(module);
    return new AldeTorTasker();
  }
}
