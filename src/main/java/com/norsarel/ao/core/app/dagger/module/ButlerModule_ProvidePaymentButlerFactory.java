/*
 * Hands out PaymentButler objects for injection, building a new one per get call, so repeated
 * requests get separate instances.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.PaymentButler;

import javax.inject.Provider;

public final class ButlerModule_ProvidePaymentButlerFactory implements Provider<PaymentButler> {
  public final ButlerModule module;

  public ButlerModule_ProvidePaymentButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public PaymentButler get() {
    return new PaymentButler();
  }
}
