/*
 * Raw Provider producing an untyped LoyaltyPlanFormatter per call. The module is only checked,
 * never passed on.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.formatter.impl.LoyaltyPlanFormatter;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoyaltyPlanFormatter on every get() call.
 */
public final class FormatterModule_ProvideLoyaltyPlanFormatterFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideLoyaltyPlanFormatterFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here, before the formatter is created.
    Objects.requireNonNull(module);
    return new LoyaltyPlanFormatter();
  }
}
