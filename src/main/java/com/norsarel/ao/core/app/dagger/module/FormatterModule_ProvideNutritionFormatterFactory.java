/*
 * Raw Provider whose NutritionFormatter comes back untyped for callers to cast. The module only
 * gates creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.NutritionFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new NutritionFormatter on every get() call.
 */
public final class FormatterModule_ProvideNutritionFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideNutritionFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here; otherwise the module is unused.
    Objects.requireNonNull(module);
    return new NutritionFormatter();
  }
}
