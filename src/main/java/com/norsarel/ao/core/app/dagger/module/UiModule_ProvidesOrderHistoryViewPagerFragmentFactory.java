/*
 * Produces OrderHistoryPagerFragment instances via get(); each call runs the no-argument
 * constructor, and the result is typed Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.orderhistory.OrderHistoryPagerFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderHistoryPagerFragment on every get() call.
 */
public final class UiModule_ProvidesOrderHistoryViewPagerFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesOrderHistoryViewPagerFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module given to the constructor fails here with NullPointerException, before
    // construction.
    Objects.requireNonNull(module);
    return new OrderHistoryPagerFragment();
  }
}
