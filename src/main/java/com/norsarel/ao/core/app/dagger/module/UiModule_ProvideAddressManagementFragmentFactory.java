/*
 * Raw Provider handing each caller its own untyped ManageAddressFragment. The module only gates
 * creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.ManageAddressFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ManageAddressFragment on every get() call.
 */
public final class UiModule_ProvideAddressManagementFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideAddressManagementFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException before construction.
    Objects.requireNonNull(module);
    return new ManageAddressFragment();
  }
}
