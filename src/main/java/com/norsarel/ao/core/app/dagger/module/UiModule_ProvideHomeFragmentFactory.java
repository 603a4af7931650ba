/*
 * Supplies HomeFragment instances via get(), constructing a new object per call, so callers never
 * share one instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.home.HomeFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new HomeFragment on every get() call.
 */
public final class UiModule_ProvideHomeFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideHomeFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor silently and only throws NullPointerException here.
    Objects.requireNonNull(module);
    return new HomeFragment();
  }
}
