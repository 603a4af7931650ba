/*
 * Builds one LoadDeliveryQuotesTasker per get() with no arguments and returns it untyped, so
 * callers must cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.LoadDeliveryQuotesTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadDeliveryQuotesTasker on every get() call.
 */
public final class TaskerModule_ProvideLoadDeliveryQuotesTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideLoadDeliveryQuotesTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module slips past the constructor and fails at this check on every call.
    Objects.requireNonNull(module);
    return new LoadDeliveryQuotesTasker();
  }
}
