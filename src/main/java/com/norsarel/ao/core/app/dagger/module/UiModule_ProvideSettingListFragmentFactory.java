/*
 * Hands out DevSettingsListFragment objects through get(); each call builds a fresh instance,
 * returned as Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.devsettings.DevSettingsListFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DevSettingsListFragment on every get() call.
 */
public final class UiModule_ProvideSettingListFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideSettingListFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module accepted at construction is caught here with NullPointerException.
    Objects.requireNonNull(module);
    return new DevSettingsListFragment();
  }
}
