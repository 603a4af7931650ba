/*
 * Hands out RegisterCustomerTasker objects typed as plain Object, so callers must cast, and
 * nothing is cached between calls.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.RegisterCustomerTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new RegisterCustomerTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideRegisterCustomerTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideRegisterCustomerTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A factory built with a null module constructs fine but throws NullPointerException here, on
    // each get().
    Objects.requireNonNull(module);
    return new RegisterCustomerTasker();
  }
}
