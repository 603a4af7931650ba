/*
 * Hands out JwtButler objects for injection, creating one per get call through its no-argument
 * constructor and caching none.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.JwtButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideJwtButlerFactory implements Provider<JwtButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideJwtButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public JwtButler get() {
    return new JwtButler();
  }
}
