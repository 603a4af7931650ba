/*
 * Raw Provider handing each caller an untyped PaymentFragment. The module serves only as a null
 * check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkout.tip.PaymentFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new PaymentFragment on every get() call.
 */
public final class UiModule_ProvideDropInPaymentFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDropInPaymentFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException.
    Objects.requireNonNull(module);
    return new PaymentFragment();
  }
}
