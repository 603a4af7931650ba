/*
 * Hands out ExpirationDateFormatter instances via get(); each call builds a new object, so no
 * formatter is shared between callers.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.payment.ExpirationDateFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ExpirationDateFormatter on every get() call.
 */
public final class UiModule_ProvidesPaymentEntryWidgetProviderFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesPaymentEntryWidgetProviderFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored unchecked by the constructor raises NullPointerException on this line.
    Objects.requireNonNull(module);
    return new ExpirationDateFormatter();
  }
}
