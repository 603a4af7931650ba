/*
 * Raw Provider returning a separate CompanyTweetsFragment per call as Object. The module serves
 * only as a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.twitter.CompanyTweetsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CompanyTweetsFragment on every get() call.
 */
public final class UiModule_ProvideCompanyTweetsFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideCompanyTweetsFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not passed on; a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new CompanyTweetsFragment();
  }
}
