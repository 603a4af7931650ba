/*
 * Hands out a new CheckForProfileExistenceTasker on each request, never cached, typed as Object
 * through the raw Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.CheckForProfileExistenceTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CheckForProfileExistenceTasker on every get() call.
 */
public final class TaskerModule_ProvideCheckForProfileExistenceTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideCheckForProfileExistenceTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is null-checked per call rather than once, so a null module fails here every
    // time.
    Objects.requireNonNull(module);
    return new CheckForProfileExistenceTasker();
  }
}
