/*
 * Constructs a separate GetLoyaltyProfileTasker per request, so two callers never share one, with
 * an Object return type the caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.GetLoyaltyProfileTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetLoyaltyProfileTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideGetLoyaltyProfileTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideGetLoyaltyProfileTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException is raised here, not in the constructor, when the module passed in was
    // null.
    Objects.requireNonNull(module);
    return new GetLoyaltyProfileTasker();
  }
}
