/*
 * Raw Provider returning a separate CustomerInfoFragment per call as Object. The module is
 * null-checked only.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.CustomerInfoFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CustomerInfoFragment on every get() call.
 */
public final class UiModule_ProvideEditAccountInfoFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideEditAccountInfoFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here; otherwise it is ignored.
    Objects.requireNonNull(module);
    return new CustomerInfoFragment();
  }
}
