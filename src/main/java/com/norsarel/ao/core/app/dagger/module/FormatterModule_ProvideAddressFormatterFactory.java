/*
 * Raw Provider returning an AddressFormatter as Object for callers to cast. The module is kept
 * only for a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.AddressFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AddressFormatter on every get() call.
 */
public final class FormatterModule_ProvideAddressFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideAddressFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not used to build the formatter; a null one throws NullPointerException here.
    Objects.requireNonNull(module);
    return new AddressFormatter();
  }
}
