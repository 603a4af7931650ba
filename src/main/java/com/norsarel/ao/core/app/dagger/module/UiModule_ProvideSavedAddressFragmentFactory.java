/*
 * Builds DeliveryAddressFragment objects through get(), creating a separate instance per call and
 * caching none.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.DeliveryAddressFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeliveryAddressFragment on every get() call.
 */
public final class UiModule_ProvideSavedAddressFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideSavedAddressFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor unchecked and throws NullPointerException on this line.
    Objects.requireNonNull(module);
    return new DeliveryAddressFragment();
  }
}
