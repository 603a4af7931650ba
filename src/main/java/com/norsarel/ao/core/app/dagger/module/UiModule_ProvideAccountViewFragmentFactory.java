/*
 * Raw Provider returning a separate AccountOverviewFragment per call as Object. The module is
 * checked for null only.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.AccountOverviewFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AccountOverviewFragment on every get() call.
 */
public final class UiModule_ProvideAccountViewFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideAccountViewFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here; otherwise the module is unused.
    Objects.requireNonNull(module);
    return new AccountOverviewFragment();
  }
}
