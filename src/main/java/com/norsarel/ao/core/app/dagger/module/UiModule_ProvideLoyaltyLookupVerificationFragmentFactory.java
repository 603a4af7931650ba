/*
 * Builds LoyaltyLookupVerificationFragment objects through get(); each call yields a distinct
 * instance, returned as Object for callers to cast.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.LoyaltyLookupVerificationFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyLookupVerificationFragment on every get() call.
 */
public final class UiModule_ProvideLoyaltyLookupVerificationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoyaltyLookupVerificationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked on each call rather than in the constructor, so null throws
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new LoyaltyLookupVerificationFragment();
  }
}
