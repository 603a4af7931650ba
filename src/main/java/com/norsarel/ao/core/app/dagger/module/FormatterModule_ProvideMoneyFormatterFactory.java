/*
 * Raw Provider building an untyped MoneyFormatter per call. The module has no part beyond the null
 * check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.MoneyFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new MoneyFormatter on every get() call.
 */
public final class FormatterModule_ProvideMoneyFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideMoneyFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException; the module is never passed to the formatter.
    Objects.requireNonNull(module);
    return new MoneyFormatter();
  }
}
