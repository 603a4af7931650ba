/*
 * Produces a LoyaltyLookupPromptFragment from get(), constructed afresh each time, so no two
 * callers share an instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.LoyaltyLookupPromptFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyLookupPromptFragment on every get() call.
 */
public final class UiModule_ProvideLoyaltyLookupPromptFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoyaltyLookupPromptFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module fails here with NullPointerException before the fragment is created.
    Objects.requireNonNull(module);
    return new LoyaltyLookupPromptFragment();
  }
}
