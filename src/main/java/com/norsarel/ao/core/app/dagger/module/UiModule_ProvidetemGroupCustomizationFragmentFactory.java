/*
 * Hands out NestedModifierFragment objects through get(); every call constructs a distinct
 * instance, returned as Object for the caller to cast.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.item.customize.NestedModifierFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new NestedModifierFragment on every get() call.
 */
public final class UiModule_ProvidetemGroupCustomizationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidetemGroupCustomizationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module accepted at construction is rejected here with NullPointerException on each
    // call.
    Objects.requireNonNull(module);
    return new NestedModifierFragment();
  }
}
