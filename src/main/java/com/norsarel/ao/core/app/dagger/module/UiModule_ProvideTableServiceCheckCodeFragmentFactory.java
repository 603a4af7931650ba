/*
 * Creates CheckCodeFragment objects through get(), a separate freshly built instance for every
 * call, with no caching.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.tableservice.check.ui.CheckCodeFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CheckCodeFragment on every get() call.
 */
public final class UiModule_ProvideTableServiceCheckCodeFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideTableServiceCheckCodeFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is validated only here, not at construction, so null throws NullPointerException.
    Objects.requireNonNull(module);
    return new CheckCodeFragment();
  }
}
