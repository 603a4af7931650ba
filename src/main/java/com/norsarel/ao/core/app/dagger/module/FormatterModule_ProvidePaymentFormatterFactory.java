/*
 * Raw Provider returning a PaymentFormatter as Object for callers to cast. The module is checked
 * for null and otherwise ignored.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.PaymentFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new PaymentFormatter on every get() call.
 */
public final class FormatterModule_ProvidePaymentFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvidePaymentFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException.
    Objects.requireNonNull(module);
    return new PaymentFormatter();
  }
}
