/*
 * Hands out LoadCustomerPaymentsTasker objects through get(), one newly constructed instance per
 * call, with no state kept beyond the module reference.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.LoadCustomerPaymentsTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadCustomerPaymentsTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideLoadCustomerPaymentTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideLoadCustomerPaymentTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored by the constructor surfaces here as NullPointerException, ahead of
    // creating the tasker.
    Objects.requireNonNull(module);
    return new LoadCustomerPaymentsTasker();
  }
}
