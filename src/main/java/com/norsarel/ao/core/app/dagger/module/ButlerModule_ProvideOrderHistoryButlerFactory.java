/*
 * Supplies OrderHistoryButler instances to the injector, constructing a fresh one on each get
 * call, so separate requests never share an object.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.OrderHistoryButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideOrderHistoryButlerFactory implements Provider<OrderHistoryButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideOrderHistoryButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public OrderHistoryButler get() {
    return new OrderHistoryButler();
  }
}
