/*
 * Returns a new LoyaltyButler from each get call without caching, after keeping the ButlerModule
 * passed to its constructor.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.LoyaltyButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideLoyaltyButlerFactory implements Provider<LoyaltyButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideLoyaltyButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public LoyaltyButler get() {
    return new LoyaltyButler();
  }
}
