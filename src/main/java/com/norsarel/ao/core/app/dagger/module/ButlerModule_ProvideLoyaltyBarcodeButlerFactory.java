/*
 * Provider that creates a fresh LoyaltyBarcodeButler each time get is called, so callers going
 * straight to this factory each hold their own separate instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.LoyaltyBarcodeButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideLoyaltyBarcodeButlerFactory implements Provider<LoyaltyBarcodeButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideLoyaltyBarcodeButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public LoyaltyBarcodeButler get() {
    return new LoyaltyBarcodeButler();
  }
}
