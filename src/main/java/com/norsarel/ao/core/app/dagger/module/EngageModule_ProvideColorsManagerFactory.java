/*
 * Supplies a new ThemeTinterImpl on each get() call, returned as a plain Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.tint.impl.ThemeTinterImpl;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideColorsManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideColorsManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException if the module is null, before construction.
    Objects.requireNonNull(module);
    return new ThemeTinterImpl();
  }
}
