/*
 * Raw Provider creating its own untyped ComboItemFragment for each caller. The module is checked
 * for null and otherwise ignored.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.item.customize.ComboItemFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ComboItemFragment on every get() call.
 */
public final class UiModule_ProvideComboCustomizationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideComboCustomizationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException; the fragment does not receive it.
    Objects.requireNonNull(module);
    return new ComboItemFragment();
  }
}
