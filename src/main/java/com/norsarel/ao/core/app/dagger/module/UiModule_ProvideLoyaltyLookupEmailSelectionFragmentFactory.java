/*
 * Creates LoyaltyMultipleAccountFragment instances via get(); every call builds a separate object,
 * and the return type is Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.LoyaltyMultipleAccountFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyMultipleAccountFragment on every get() call.
 */
public final class UiModule_ProvideLoyaltyLookupEmailSelectionFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoyaltyLookupEmailSelectionFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored by the constructor surfaces only here, as NullPointerException, on
    // every call.
    Objects.requireNonNull(module);
    return new LoyaltyMultipleAccountFragment();
  }
}
