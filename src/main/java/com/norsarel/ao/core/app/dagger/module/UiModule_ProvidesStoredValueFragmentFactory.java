/*
 * Creates a fresh StoredValueFragment for each get() call, so repeated calls never return the same
 * object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.storedvalue.StoredValueFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new StoredValueFragment on every get() call.
 */
public final class UiModule_ProvidesStoredValueFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesStoredValueFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores module unchecked, so a null value throws NullPointerException here.
    Objects.requireNonNull(module);
    return new StoredValueFragment();
  }
}
