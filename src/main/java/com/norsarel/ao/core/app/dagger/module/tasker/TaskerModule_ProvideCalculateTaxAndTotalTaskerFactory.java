/*
 * Produces an independent CalculateTaxAndTotalTasker on each request, typed as Object since the
 * Provider interface is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.CalculateTaxAndTotalTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CalculateTaxAndTotalTasker on every get() call.
 */
public final class TaskerModule_ProvideCalculateTaxAndTotalTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideCalculateTaxAndTotalTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each get() repeats this null check, so a null module throws NullPointerException on every
    // call.
    Objects.requireNonNull(module);
    return new CalculateTaxAndTotalTasker();
  }
}
