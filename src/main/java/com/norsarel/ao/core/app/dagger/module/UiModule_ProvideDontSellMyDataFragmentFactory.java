/*
 * Raw Provider returning a separate DataSharingFragment per call as Object. The module is kept
 * only for a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.DataSharingFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DataSharingFragment on every get() call.
 */
public final class UiModule_ProvideDontSellMyDataFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDontSellMyDataFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not passed on; a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new DataSharingFragment();
  }
}
