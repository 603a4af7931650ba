/*
 * Supplies a freshly built DynamicUrlFragment on every get() call, with no shared instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.dynamicurl.DynamicUrlFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DynamicUrlFragment on every get() call.
 */
public final class UiModule_ProvidesDynamicUrlFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesDynamicUrlFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes construction and throws NullPointerException on this line.
    Objects.requireNonNull(module);
    return new DynamicUrlFragment();
  }
}
