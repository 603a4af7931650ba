/*
 * Raw Provider whose TimeFormatter result is untyped, so callers cast it. The module only guards
 * creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.TimeFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TimeFormatter on every get() call.
 */
public final class FormatterModule_ProvideTimeFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideTimeFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException before the formatter is made.
    Objects.requireNonNull(module);
    return new TimeFormatter();
  }
}
