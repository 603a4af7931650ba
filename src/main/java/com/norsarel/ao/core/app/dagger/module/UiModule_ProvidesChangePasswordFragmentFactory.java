/*
 * Hands out app.ui.account.ChangePasswordFragment objects through get(), a new instance each call,
 * held in no field.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.ChangePasswordFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ChangePasswordFragment on every get() call.
 */
public final class UiModule_ProvidesChangePasswordFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvidesChangePasswordFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null check on module runs here rather than in the constructor, throwing
    // NullPointerException.
    Objects.requireNonNull(module);
    return new ChangePasswordFragment();
  }
}
