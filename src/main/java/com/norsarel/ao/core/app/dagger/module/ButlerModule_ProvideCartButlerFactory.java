/*
 * Provider whose get always builds a new CartButler, so callers asking this factory directly never
 * share a cart instance between requests.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.CartButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideCartButlerFactory implements Provider<CartButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideCartButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public CartButler get() {
    return new CartButler();
  }
}
