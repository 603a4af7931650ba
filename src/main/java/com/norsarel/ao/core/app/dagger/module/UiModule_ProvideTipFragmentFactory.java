/*
 * Builds TipFragment objects through get(), one fresh instance per call, with no cache.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkout.tip.TipFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TipFragment on every get() call.
 */
public final class UiModule_ProvideTipFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideTipFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module fails here with NullPointerException, checked on every call.
    Objects.requireNonNull(module);
    return new TipFragment();
  }
}
