/*
 * Provider whose get returns a newly built SettingsButler every time. It keeps the ButlerModule
 * passed to its constructor.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.SettingsButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideSettingsButlerFactory implements Provider<SettingsButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideSettingsButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public SettingsButler get() {
    return new SettingsButler();
  }
}
