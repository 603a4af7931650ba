/*
 * Supplies a newly built OrderDetailsFragment from every get() call, with no shared or cached
 * instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.order.cancel.OrderDetailsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderDetailsFragment on every get() call.
 */
public final class UiModule_ProvideOrderDetailsFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideOrderDetailsFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is validated here rather than in the constructor, so null throws
    // NullPointerException.
    Objects.requireNonNull(module);
    return new OrderDetailsFragment();
  }
}
