/*
 * Produces CardPaymentFormatter objects through get(); each call runs the no-argument constructor,
 * so callers never share one.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.payment.CardPaymentFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CardPaymentFormatter on every get() call.
 */
public final class UiModule_ProvidesPaymentWidgetProviderFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesPaymentWidgetProviderFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor silently and fails here with NullPointerException.
    Objects.requireNonNull(module);
    return new CardPaymentFormatter();
  }
}
