/*
 * Provider that constructs a fresh PrimingButler each time get is called; the ButlerModule given
 * at construction is kept in a final field.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.PrimingButler;

import javax.inject.Provider;

public final class ButlerModule_ProvidePrimingButlerFactory implements Provider<PrimingButler> {
  public final ButlerModule module;

  public ButlerModule_ProvidePrimingButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public PrimingButler get() {
    return new PrimingButler();
  }
}
