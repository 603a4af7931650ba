/*
 * Supplies PrivacyPolicyFragment objects on demand, constructing a fresh one for every get() call.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.PrivacyPolicyFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new PrivacyPolicyFragment on every get() call.
 */
public final class UiModule_ProvidePrivacyPolicyFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidePrivacyPolicyFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null check on module happens at get() time, not at construction, and throws
    // NullPointerException.
    Objects.requireNonNull(module);
    return new PrivacyPolicyFragment();
  }
}
