/*
 * Produces GetLoyaltyProfileConfigTasker objects on demand, each new and independent, and returned
 * as Object because the Provider is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.GetLoyaltyProfileConfigTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetLoyaltyProfileConfigTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideGetLoyaltyProfileConfigTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideGetLoyaltyProfileConfigTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The check runs on every get(); a factory built with a null module throws
    // NullPointerException each time.
    Objects.requireNonNull(module);
    return new GetLoyaltyProfileConfigTasker();
  }
}
