/*
 * Builds an OrderReviewFragment each time get() runs, so separate callers always get separate
 * fragments.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkout.tip.OrderReviewFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderReviewFragment on every get() call.
 */
public final class UiModule_ProvidesOrderReviewFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesOrderReviewFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked only at this point, so null throws NullPointerException on every call.
    Objects.requireNonNull(module);
    return new OrderReviewFragment();
  }
}
