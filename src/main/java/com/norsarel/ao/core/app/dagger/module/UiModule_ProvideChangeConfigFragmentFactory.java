/*
 * Raw Provider producing an untyped ChangeConfigurationFragment per call. The module plays no part
 * beyond the null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.devsettings.ChangeConfigurationFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ChangeConfigurationFragment on every get() call.
 */
public final class UiModule_ProvideChangeConfigFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideChangeConfigFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here, before the fragment is created.
    Objects.requireNonNull(module);
    return new ChangeConfigurationFragment();
  }
}
