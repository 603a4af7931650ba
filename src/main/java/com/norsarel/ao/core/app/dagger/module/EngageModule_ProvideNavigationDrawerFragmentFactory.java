/*
 * Raw Provider giving each caller its own NavigationMenuFragment as an Object to cast. The module
 * serves only as a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.navigation.listeners.NavigationMenuFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new NavigationMenuFragment on every get() call.
 */
public final class EngageModule_ProvideNavigationDrawerFragmentFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideNavigationDrawerFragmentFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not used to build the fragment. This check makes a null module fail with
    // NullPointerException.
    Objects.requireNonNull(module);
    return new NavigationMenuFragment();
  }
}
