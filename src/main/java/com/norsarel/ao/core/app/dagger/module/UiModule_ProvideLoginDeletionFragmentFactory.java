/*
 * Supplies a newly constructed DeleteLoginFragment on every get(), with no state beyond the module
 * reference.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.DeleteLoginFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeleteLoginFragment on every get() call.
 */
public final class UiModule_ProvideLoginDeletionFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoginDeletionFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module is rejected here with NullPointerException, not at construction.
    Objects.requireNonNull(module);
    return new DeleteLoginFragment();
  }
}
