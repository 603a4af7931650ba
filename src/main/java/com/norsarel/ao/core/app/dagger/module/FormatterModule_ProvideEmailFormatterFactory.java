/*
 * Raw Provider creating an untyped EmailFormatter each time. The module's only role is the null
 * check below.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.EmailFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new EmailFormatter on every get() call.
 */
public final class FormatterModule_ProvideEmailFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideEmailFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException for a null module; the module is never read.
    Objects.requireNonNull(module);
    return new EmailFormatter();
  }
}
