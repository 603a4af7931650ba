/*
 * Raw Provider whose CustomerFormatter result is untyped, so callers cast it. The module only
 * guards creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.CustomerFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CustomerFormatter on every get() call.
 */
public final class FormatterModule_ProvideCustomerFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideCustomerFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here; otherwise the module is ignored.
    Objects.requireNonNull(module);
    return new CustomerFormatter();
  }
}
