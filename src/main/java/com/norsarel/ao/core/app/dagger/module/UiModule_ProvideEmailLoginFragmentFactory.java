/*
 * Raw Provider creating an untyped LoginFragment per call. The module has no role beyond the null
 * check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.LoginFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoginFragment on every get() call.
 */
public final class UiModule_ProvideEmailLoginFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideEmailLoginFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is never read; a null one throws NullPointerException here.
    Objects.requireNonNull(module);
    return new LoginFragment();
  }
}
