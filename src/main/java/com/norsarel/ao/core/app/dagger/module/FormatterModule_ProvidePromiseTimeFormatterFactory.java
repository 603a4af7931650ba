/*
 * Raw Provider producing an untyped PromiseTimeFormatter per call. The module is only a
 * null-checked dependency.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.PromiseTimeFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new PromiseTimeFormatter on every get() call.
 */
public final class FormatterModule_ProvidePromiseTimeFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvidePromiseTimeFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here; the formatter is built without it.
    Objects.requireNonNull(module);
    return new PromiseTimeFormatter();
  }
}
