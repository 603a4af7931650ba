/*
 * Supplies a newly constructed TablePaymentBase from every get() call, with no instance kept
 * between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.payment.TablePaymentBase;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TablePaymentBase on every get() call.
 */
public final class UiModule_ProvidesPaymentFragmentProviderFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesPaymentFragmentProviderFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null check on module happens here, not at construction, and throws NullPointerException.
    Objects.requireNonNull(module);
    return new TablePaymentBase();
  }
}
