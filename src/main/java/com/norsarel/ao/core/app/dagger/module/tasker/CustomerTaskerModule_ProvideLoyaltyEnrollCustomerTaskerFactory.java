/*
 * Builds LoyaltyEnrollCustomerTasker instances via get(); every call yields a separate object,
 * typed as Object, and nothing is reused between calls.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.LoyaltyEnrollCustomerTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyEnrollCustomerTasker on every get() call.
 */
public final class CustomerTaskerModule_ProvideLoyaltyEnrollCustomerTaskerFactory implements Provider {
  public final CustomerTaskerModule module;

  public CustomerTaskerModule_ProvideLoyaltyEnrollCustomerTaskerFactory(CustomerTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module accepted by the constructor is caught only on this line, throwing
    // NullPointerException before construction.
    Objects.requireNonNull(module);
    return new LoyaltyEnrollCustomerTasker();
  }
}
