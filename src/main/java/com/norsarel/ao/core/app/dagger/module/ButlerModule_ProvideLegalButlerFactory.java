/*
 * Supplies LegalButler instances, building a new one on every get call; the ButlerModule it was
 * given is kept in a final field.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.LegalButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideLegalButlerFactory implements Provider<LegalButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideLegalButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public LegalButler get() {
    return new LegalButler();
  }
}
