/*
 * Builds a new CustomerButler whenever get is called, with no caching. It stores the ButlerModule
 * passed to its constructor.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.CustomerButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideCustomerButlerFactory implements Provider<CustomerButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideCustomerButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public CustomerButler get() {
    return new CustomerButler();
  }
}
