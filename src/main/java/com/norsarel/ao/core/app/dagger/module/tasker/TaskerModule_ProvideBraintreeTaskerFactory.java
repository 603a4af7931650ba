/*
 * Supplies a new BraintreeTasker per call with no arguments, returned as an Object the caller must
 * cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.payment.impl.BraintreeTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new BraintreeTasker on every get() call.
 */
public final class TaskerModule_ProvideBraintreeTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideBraintreeTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes construction and fails here with NullPointerException.
    Objects.requireNonNull(module);
    return new BraintreeTasker();
  }
}
