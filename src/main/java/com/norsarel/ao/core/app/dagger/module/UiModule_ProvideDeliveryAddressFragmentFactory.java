/*
 * Raw Provider giving each caller its own untyped DeliveryAddressFragment. The module's role ends
 * at the null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.delivery.address.DeliveryAddressFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeliveryAddressFragment on every get() call.
 */
public final class UiModule_ProvideDeliveryAddressFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDeliveryAddressFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException; the fragment is built without the module.
    Objects.requireNonNull(module);
    return new DeliveryAddressFragment();
  }
}
