/*
 * Raw Provider creating a separate untyped OrderDetailsFormatter on each call. The module is used
 * only for a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.OrderDetailsFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderDetailsFormatter on every get() call.
 */
public final class FormatterModule_ProvideOrderDetailsFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideOrderDetailsFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not passed on; this makes a null module throw NullPointerException.
    Objects.requireNonNull(module);
    return new OrderDetailsFormatter();
  }
}
