/*
 * Builds an OrderModeSelectionFragment each time get() runs, so separate callers always receive
 * separate fragments.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ordering.selection.OrderModeSelectionFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderModeSelectionFragment on every get() call.
 */
public final class UiModule_ProvideOrderModeSelectionFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideOrderModeSelectionFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module is rejected only on this line, with NullPointerException, on every call.
    Objects.requireNonNull(module);
    return new OrderModeSelectionFragment();
  }
}
