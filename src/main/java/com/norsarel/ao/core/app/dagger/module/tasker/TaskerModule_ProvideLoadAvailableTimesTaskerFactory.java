/*
 * Produces a new LoadAvailableTimesTasker for every request, never reused, returned as an Object
 * through the raw Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.time.impl.LoadAvailableTimesTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadAvailableTimesTasker on every get() call.
 */
public final class TaskerModule_ProvideLoadAvailableTimesTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideLoadAvailableTimesTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked per call; a factory built with a null module throws
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new LoadAvailableTimesTasker();
  }
}
