/*
 * Raw Provider creating an untyped DevSettingsFragment per call. The module is checked for null
 * and otherwise unused.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.devsettings.DevSettingsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DevSettingsFragment on every get() call.
 */
public final class UiModule_ProvideDevSettingFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDevSettingFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException; the fragment does not use it.
    Objects.requireNonNull(module);
    return new DevSettingsFragment();
  }
}
