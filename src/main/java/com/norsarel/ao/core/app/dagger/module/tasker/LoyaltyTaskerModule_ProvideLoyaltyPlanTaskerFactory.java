/*
 * Builds one LoyaltyPlanTasker per get() with no arguments; the raw Provider makes the result an
 * Object the caller must cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.LoyaltyPlanTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyPlanTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideLoyaltyPlanTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideLoyaltyPlanTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Fails with NullPointerException every time if the module handed to the constructor was null.
    Objects.requireNonNull(module);
    return new LoyaltyPlanTasker();
  }
}
