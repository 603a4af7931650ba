/*
 * Raw Provider returning an untyped TwitterFormatter per call. The module is kept only for the
 * null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.TwitterFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TwitterFormatter on every get() call.
 */
public final class FormatterModule_ProvideTwitterFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideTwitterFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new TwitterFormatter();
  }
}
