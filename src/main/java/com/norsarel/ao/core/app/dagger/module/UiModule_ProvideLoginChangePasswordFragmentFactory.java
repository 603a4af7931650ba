/*
 * Produces app.login.account.ChangePasswordFragment instances through get(), one new object per
 * call, held in no field.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.ChangePasswordFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ChangePasswordFragment on every get() call.
 */
public final class UiModule_ProvideLoginChangePasswordFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoginChangePasswordFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module reference is only validated here, so a null one fails on the first get() call.
    Objects.requireNonNull(module);
    return new ChangePasswordFragment();
  }
}
