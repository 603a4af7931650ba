/*
 * Raw Provider returning a MenuFormatter as Object for callers to cast. The module serves only as
 * a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.MenuFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new MenuFormatter on every get() call.
 */
public final class FormatterModule_ProvideMenuFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideMenuFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new MenuFormatter();
  }
}
