/*
 * Hands out a fresh LoginLandingFragment on each get() call, so repeated calls never return the
 * same instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.LoginLandingFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoginLandingFragment on every get() call.
 */
public final class UiModule_ProvideLoginLandingFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoginLandingFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // This check runs before construction, so a null module stops get() with NullPointerException.
    Objects.requireNonNull(module);
    return new LoginLandingFragment();
  }
}
