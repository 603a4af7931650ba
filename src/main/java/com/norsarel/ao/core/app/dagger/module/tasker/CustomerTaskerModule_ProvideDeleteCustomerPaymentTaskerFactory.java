/*
 * Supplies DeletePaymentTasker objects through get(), building a new instance on each call, so
 * callers never share a tasker; the result is typed Object.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.DeletePaymentTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeletePaymentTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideDeleteCustomerPaymentTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideDeleteCustomerPaymentTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores module without checking it, so a null module throws
    // NullPointerException here, before any tasker is created.
    Objects.requireNonNull(module);
    return new DeletePaymentTasker();
  }
}
