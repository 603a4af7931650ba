/*
 * Raw Provider producing an untyped ForgotPasswordFragment per call. The module is kept only for
 * the null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.ForgotPasswordFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ForgotPasswordFragment on every get() call.
 */
public final class UiModule_ProvideForgotPasswordFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideForgotPasswordFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException; the fragment is built without it.
    Objects.requireNonNull(module);
    return new ForgotPasswordFragment();
  }
}
