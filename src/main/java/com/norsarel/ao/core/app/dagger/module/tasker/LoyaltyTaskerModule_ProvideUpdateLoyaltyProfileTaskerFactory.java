/*
 * Creates UpdateLoyaltyProfileTasker objects one per call, never caching them, and exposes them as
 * Object through the raw Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.UpdateLoyaltyProfileTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new UpdateLoyaltyProfileTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideUpdateLoyaltyProfileTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideUpdateLoyaltyProfileTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException comes from this check whenever the module given to the constructor was
    // null.
    Objects.requireNonNull(module);
    return new UpdateLoyaltyProfileTasker();
  }
}
