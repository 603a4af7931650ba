/*
 * Creates MenuSelectionFragment instances on demand via get(), never returning the same object
 * twice.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ordering.selection.MenuSelectionFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new MenuSelectionFragment on every get() call.
 */
public final class UiModule_ProvideMultipleMenuListFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideMultipleMenuListFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes construction and fails here with NullPointerException on each get().
    Objects.requireNonNull(module);
    return new MenuSelectionFragment();
  }
}
