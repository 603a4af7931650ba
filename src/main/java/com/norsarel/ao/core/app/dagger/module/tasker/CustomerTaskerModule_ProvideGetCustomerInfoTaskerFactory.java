/*
 * Creates a fresh GetCustomerInfoTasker whenever get() runs, caching nothing, so each caller holds
 * its own tasker, returned as Object.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.GetCustomerInfoTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetCustomerInfoTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideGetCustomerInfoTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideGetCustomerInfoTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is validated here rather than at construction, so a null one throws
    // NullPointerException before the tasker is built.
    Objects.requireNonNull(module);
    return new GetCustomerInfoTasker();
  }
}
