/*
 * Builds ModifierNestedFragment objects through get(); each call runs the no-argument constructor,
 * and the result is typed Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.item.customize.ModifierNestedFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ModifierNestedFragment on every get() call.
 */
public final class UiModule_ProvideModifierCustomizationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideModifierCustomizationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor does not check module, so a null one throws NullPointerException here.
    Objects.requireNonNull(module);
    return new ModifierNestedFragment();
  }
}
