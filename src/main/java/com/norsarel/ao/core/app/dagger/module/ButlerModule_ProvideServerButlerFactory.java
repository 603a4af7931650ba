/*
 * Builds a new ServerButler on every get call with no caching, so each caller using this factory
 * directly holds its own instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.ServerButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideServerButlerFactory implements Provider<ServerButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideServerButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public ServerButler get() {
    return new ServerButler();
  }
}
