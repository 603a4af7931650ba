/*
 * Supplies SetCustomerInfoTasker instances through the raw Provider interface, so the caller gets
 * an Object and each request builds a separate tasker.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.SetCustomerInfoTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SetCustomerInfoTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideSetCustomerInfoTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideSetCustomerInfoTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Null-checks the stored module on every call; a null module fails only at get(), not at
    // construction.
    Objects.requireNonNull(module);
    return new SetCustomerInfoTasker();
  }
}
