/*
 * Returns a newly constructed OrderSetupButler from every get call, keeping the ButlerModule it
 * was given and holding no instance between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.OrderSetupButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideOrderSetupButlerFactory implements Provider<OrderSetupButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideOrderSetupButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public OrderSetupButler get() {
    return new OrderSetupButler();
  }
}
