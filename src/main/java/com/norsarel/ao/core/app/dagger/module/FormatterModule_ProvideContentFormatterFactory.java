/*
 * Raw Provider handing back an untyped ContentFormatter per call. The module matters only to the
 * null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.ContentFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ContentFormatter on every get() call.
 */
public final class FormatterModule_ProvideContentFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideContentFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException before construction.
    Objects.requireNonNull(module);
    return new ContentFormatter();
  }
}
