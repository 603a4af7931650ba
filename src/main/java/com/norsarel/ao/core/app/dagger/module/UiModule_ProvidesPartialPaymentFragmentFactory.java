/*
 * Creates TableServiceSplitCheckFragment objects through get(), constructing a distinct instance
 * per call, returned as Object and never cached.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.tableservice.check.ui.TableServiceSplitCheckFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TableServiceSplitCheckFragment on every get() call.
 */
public final class UiModule_ProvidesPartialPaymentFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesPartialPaymentFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module accepted by the constructor throws NullPointerException here before the
    // fragment is built.
    Objects.requireNonNull(module);
    return new TableServiceSplitCheckFragment();
  }
}
