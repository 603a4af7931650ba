/*
 * Returns a fresh AppReviewTasker per get() with no arguments; the untyped result must be cast by
 * the caller.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.launch.impl.AppReviewTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AppReviewTasker on every get() call.
 */
public final class TaskerModule_ProvideAppReviewTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideAppReviewTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor accepts null, so a missing module shows up here as NullPointerException.
    Objects.requireNonNull(module);
    return new AppReviewTasker();
  }
}
