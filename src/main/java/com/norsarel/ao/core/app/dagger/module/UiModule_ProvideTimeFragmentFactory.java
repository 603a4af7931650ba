/*
 * Produces a TimeSelectionFragment from each get() call, never reusing an earlier instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ordering.selection.TimeSelectionFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TimeSelectionFragment on every get() call.
 */
public final class UiModule_ProvideTimeFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideTimeFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor accepts a null module, which this line rejects with NullPointerException.
    Objects.requireNonNull(module);
    return new TimeSelectionFragment();
  }
}
