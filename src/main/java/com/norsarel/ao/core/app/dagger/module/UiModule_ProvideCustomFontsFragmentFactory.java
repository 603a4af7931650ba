/*
 * Raw Provider creating an untyped CustomFontsFragment per call. The module is kept only for the
 * null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.devsettings.CustomFontsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CustomFontsFragment on every get() call.
 */
public final class UiModule_ProvideCustomFontsFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideCustomFontsFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new CustomFontsFragment();
  }
}
