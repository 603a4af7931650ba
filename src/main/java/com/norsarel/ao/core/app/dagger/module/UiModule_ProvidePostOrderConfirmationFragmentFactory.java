/*
 * Hands out CheckInConfirmationFragment instances via get(); each call runs the no-argument
 * constructor and keeps no reference.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.order.cancel.CheckInConfirmationFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CheckInConfirmationFragment on every get() call.
 */
public final class UiModule_ProvidePostOrderConfirmationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidePostOrderConfirmationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module surfaces here as NullPointerException, before the fragment is built.
    Objects.requireNonNull(module);
    return new CheckInConfirmationFragment();
  }
}
