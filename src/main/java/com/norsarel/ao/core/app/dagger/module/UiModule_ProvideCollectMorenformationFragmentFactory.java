/*
 * Raw Provider handing back a separate CollectMoreInfoFragment per call as an untyped Object. The
 * module only guards creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.CollectMoreInfoFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CollectMoreInfoFragment on every get() call.
 */
public final class UiModule_ProvideCollectMorenformationFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideCollectMorenformationFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new CollectMoreInfoFragment();
  }
}
