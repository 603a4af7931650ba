/*
 * Supplies LoyaltyLookupFragment objects on demand, building a new one per get() call and caching
 * nothing.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.LoyaltyLookupFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyLookupFragment on every get() call.
 */
public final class UiModule_ProvideLoyaltyLookupFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoyaltyLookupFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor accepts a null module, so that case is caught here with
    // NullPointerException.
    Objects.requireNonNull(module);
    return new LoyaltyLookupFragment();
  }
}
