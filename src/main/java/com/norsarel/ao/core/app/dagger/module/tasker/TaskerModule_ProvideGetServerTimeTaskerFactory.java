/*
 * Creates a new GetServerTimeTasker on each call and returns it as Object through the raw Provider
 * interface.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.time.impl.GetServerTimeTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetServerTimeTasker on every get() call.
 */
public final class TaskerModule_ProvideGetServerTimeTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetServerTimeTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module is accepted at construction and rejected here, on each get().
    Objects.requireNonNull(module);
    return new GetServerTimeTasker();
  }
}
