/*
 * Raw Provider producing an untyped FailedApiCallDetailFragment per call. The module takes part
 * only in the null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.devsettings.FailedApiCallDetailFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new FailedApiCallDetailFragment on every get() call.
 */
public final class UiModule_ProvideDevFailedApiCallDetailFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDevFailedApiCallDetailFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here, before the fragment exists.
    Objects.requireNonNull(module);
    return new FailedApiCallDetailFragment();
  }
}
