/*
 * Creates a new OrderButler every time get is called and caches nothing; it stores the
 * ButlerModule passed in at construction.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.OrderButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideOrderButlerFactory implements Provider<OrderButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideOrderButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public OrderButler get() {
    return new OrderButler();
  }
}
