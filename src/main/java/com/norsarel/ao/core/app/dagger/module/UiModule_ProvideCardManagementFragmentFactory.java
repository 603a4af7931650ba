/*
 * Raw Provider returning a separate CardManagementFragment per call as Object for callers to cast.
 * The module is null-checked only.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.CardManagementFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CardManagementFragment on every get() call.
 */
public final class UiModule_ProvideCardManagementFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideCardManagementFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is never read; a null one throws NullPointerException here.
    Objects.requireNonNull(module);
    return new CardManagementFragment();
  }
}
