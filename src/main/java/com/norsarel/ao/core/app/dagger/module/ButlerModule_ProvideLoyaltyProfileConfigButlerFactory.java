/*
 * Supplies LoyaltyProfileConfigButler for injection by constructing a new instance on every get
 * call, so two direct requests through this factory never share one object.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.LoyaltyProfileConfigButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideLoyaltyProfileConfigButlerFactory implements Provider<LoyaltyProfileConfigButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideLoyaltyProfileConfigButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public LoyaltyProfileConfigButler get() {
    return new LoyaltyProfileConfigButler();
  }
}
