/*
 * Builds a TwoFactorFragment each time get() runs; the result is typed Object, so callers cast it
 * themselves.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.TwoFactorFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TwoFactorFragment on every get() call.
 */
public final class UiModule_ProvideLoginAuth2FAFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoginAuth2FAFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored by the constructor throws NullPointerException here, before any
    // fragment exists.
    Objects.requireNonNull(module);
    return new TwoFactorFragment();
  }
}
