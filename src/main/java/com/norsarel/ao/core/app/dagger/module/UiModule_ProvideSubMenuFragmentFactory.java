/*
 * Builds a SubMenuFragment whenever get() runs; every call yields a distinct object typed as
 * Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.menu.secret.SubMenuFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SubMenuFragment on every get() call.
 */
public final class UiModule_ProvideSubMenuFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideSubMenuFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor and throws NullPointerException here on each get().
    Objects.requireNonNull(module);
    return new SubMenuFragment();
  }
}
