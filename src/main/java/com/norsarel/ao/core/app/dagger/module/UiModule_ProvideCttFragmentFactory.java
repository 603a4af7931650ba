/*
 * Raw Provider handing back an untyped OrderCheckoutFragment per call. The module is only
 * null-checked.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkout.tip.OrderCheckoutFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new OrderCheckoutFragment on every get() call.
 */
public final class UiModule_ProvideCttFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideCttFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here before construction.
    Objects.requireNonNull(module);
    return new OrderCheckoutFragment();
  }
}
