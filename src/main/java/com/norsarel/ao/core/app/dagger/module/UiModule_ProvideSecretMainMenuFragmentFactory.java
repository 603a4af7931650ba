/*
 * Creates SecretMenuFragment instances via get(), one newly constructed object each time, with no
 * shared state.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.menu.secret.SecretMenuFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SecretMenuFragment on every get() call.
 */
public final class UiModule_ProvideSecretMainMenuFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideSecretMainMenuFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked here on every call, so a null one throws NullPointerException before
    // construction.
    Objects.requireNonNull(module);
    return new SecretMenuFragment();
  }
}
