/*
 * Raw Provider creating an untyped SiteFormatter each time. The module's one role is the null
 * check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.SiteFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SiteFormatter on every get() call.
 */
public final class FormatterModule_ProvideSiteFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideSiteFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is never read; a null one throws NullPointerException here.
    Objects.requireNonNull(module);
    return new SiteFormatter();
  }
}
