/*
 * Hands out TableServiceCheckFragment instances via get(); each call runs the no-argument
 * constructor and retains nothing.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.tableservice.check.ui.TableServiceCheckFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TableServiceCheckFragment on every get() call.
 */
public final class UiModule_ProvideTableServiceCheckFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideTableServiceCheckFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored by the constructor fails on this line with NullPointerException.
    Objects.requireNonNull(module);
    return new TableServiceCheckFragment();
  }
}
