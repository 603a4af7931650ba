/*
 * Hands out CheckoutBlockingButler instances for injection, constructing a new one on every get
 * call; the ButlerModule passed in is kept in a final field.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.CheckoutBlockingButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideCheckoutBlockingButlerFactory implements Provider<CheckoutBlockingButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideCheckoutBlockingButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public CheckoutBlockingButler get() {
    return new CheckoutBlockingButler();
  }
}
