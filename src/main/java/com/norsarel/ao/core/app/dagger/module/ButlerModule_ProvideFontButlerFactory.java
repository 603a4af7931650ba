/*
 * Provider that constructs a new FontButler on each get call, so repeated direct requests never
 * receive the same object.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.FontButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideFontButlerFactory implements Provider<FontButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideFontButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public FontButler get() {
    return new FontButler();
  }
}
