/*
 * Creates PaymentFragment2 objects through get(), one new instance per call, with nothing cached.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkout.tip.PaymentFragment2;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new PaymentFragment2 on every get() call.
 */
public final class UiModule_ProvidePaymentFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidePaymentFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores module unchecked; a null value fails here with NullPointerException.
    Objects.requireNonNull(module);
    return new PaymentFragment2();
  }
}
