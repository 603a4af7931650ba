/*
 * Raw Provider returning a separate DeliveryQuoteSelectionFragment per call as Object for callers
 * to cast. The module is only null-checked.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkout.tip.DeliveryQuoteSelectionFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeliveryQuoteSelectionFragment on every get() call.
 */
public final class UiModule_ProvideDeliveryQuoteSelectionFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDeliveryQuoteSelectionFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is never read; a null one throws NullPointerException here.
    Objects.requireNonNull(module);
    return new DeliveryQuoteSelectionFragment();
  }
}
