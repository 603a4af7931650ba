/*
 * Raw Provider handing back a separate untyped FailedApiCallsFragment per call. The module only
 * guards creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.devsettings.FailedApiCallsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new FailedApiCallsFragment on every get() call.
 */
public final class UiModule_ProvideDevFailedApiCallsFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDevFailedApiCallsFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new FailedApiCallsFragment();
  }
}
