/*
 * Returns a new, argument-free LoyaltyBarcodeTasker on each request, typed as Object, so callers
 * cast and never share one.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.LoyaltyBarcodeTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyBarcodeTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideLoyaltyBarcodeTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideLoyaltyBarcodeTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module is accepted at construction and rejected here with NullPointerException on
    // each call.
    Objects.requireNonNull(module);
    return new LoyaltyBarcodeTasker();
  }
}
