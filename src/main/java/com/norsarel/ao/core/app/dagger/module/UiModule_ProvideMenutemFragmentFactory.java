/*
 * Hands out ALaCarteItemFragment instances via get(), one freshly constructed object per call.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.item.customize.ALaCarteItemFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ALaCarteItemFragment on every get() call.
 */
public final class UiModule_ProvideMenutemFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideMenutemFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null check on module happens here, not at construction, and throws NullPointerException.
    Objects.requireNonNull(module);
    return new ALaCarteItemFragment();
  }
}
