/*
 * Produces OrderHistoryDetailsFragment instances via get(); each call constructs a distinct
 * object, returned as Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.orderhistory.OrderHistoryDetailsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderHistoryDetailsFragment on every get() call.
 */
public final class UiModule_ProvideOrderHistoryDetailsFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideOrderHistoryDetailsFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module accepted by the constructor throws NullPointerException here, ahead of
    // construction.
    Objects.requireNonNull(module);
    return new OrderHistoryDetailsFragment();
  }
}
