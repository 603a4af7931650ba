/*
 * Provider for OrderSetupAutoSelectionButler that calls its no-argument constructor on every get
 * call, so each request answered directly by this factory gets its own independent instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.OrderSetupAutoSelectionButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideOrderSetupAutoSelectionButlerFactory implements Provider<OrderSetupAutoSelectionButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideOrderSetupAutoSelectionButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public OrderSetupAutoSelectionButler get() {
    return new OrderSetupAutoSelectionButler();
  }
}
