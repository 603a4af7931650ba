/*
 * Hands out GuestRegistrationFragment objects through Provider.get(), building a distinct one on
 * each call and caching nothing between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.GuestRegistrationFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GuestRegistrationFragment on every get() call.
 */
public final class UiModule_ProvideGuestRegistrationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideGuestRegistrationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores module without checking it, so a null module fails here with
    // NullPointerException.
    Objects.requireNonNull(module);
    return new GuestRegistrationFragment();
  }
}
