/*
 * Builds QuickOrderReviewFragment instances via get(), creating one per call and caching none; the
 * return type is Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.order.quickreview.QuickOrderReviewFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new QuickOrderReviewFragment on every get() call.
 */
public final class UiModule_ProvidesQuickOrderReviewFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesQuickOrderReviewFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module surfaces on this line as NullPointerException, before construction.
    Objects.requireNonNull(module);
    return new QuickOrderReviewFragment();
  }
}
