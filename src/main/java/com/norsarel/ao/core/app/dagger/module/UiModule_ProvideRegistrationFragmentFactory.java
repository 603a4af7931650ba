/*
 * Produces a CustomerSignUpFragment from each get() call; instances are never reused, and the
 * return type is Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.CustomerSignUpFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CustomerSignUpFragment on every get() call.
 */
public final class UiModule_ProvideRegistrationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideRegistrationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module given to the constructor fails here with NullPointerException.
    Objects.requireNonNull(module);
    return new CustomerSignUpFragment();
  }
}
