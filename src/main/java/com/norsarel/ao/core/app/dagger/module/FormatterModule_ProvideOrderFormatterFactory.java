/*
 * Raw Provider handing back an untyped OrderFormatter per call. The module plays no role beyond
 * the check below.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.OrderFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderFormatter on every get() call.
 */
public final class FormatterModule_ProvideOrderFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideOrderFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here before construction.
    Objects.requireNonNull(module);
    return new OrderFormatter();
  }
}
