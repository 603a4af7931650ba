/*
 * Raw Provider whose untyped GoogleSignInManager result callers must cast. The module takes no
 * part in building it.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.locator.GoogleSignInManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GoogleSignInManager on every get() call.
 */
public final class EngageModule_ProvideGoogleLoginHelperFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideGoogleLoginHelperFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // This is the module's only use: a null module throws NullPointerException here instead of
    // going unnoticed.
    Objects.requireNonNull(module);
    return new GoogleSignInManager();
  }
}
