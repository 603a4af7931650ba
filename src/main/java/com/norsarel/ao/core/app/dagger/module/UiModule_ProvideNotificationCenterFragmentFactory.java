/*
 * Hands out NotificationCenterFragment objects through get(), building a fresh one per call and
 * holding none.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.NotificationCenterFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new NotificationCenterFragment on every get() call.
 */
public final class UiModule_ProvideNotificationCenterFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideNotificationCenterFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored by the constructor raises NullPointerException at this point, before
    // any fragment exists.
    Objects.requireNonNull(module);
    return new NotificationCenterFragment();
  }
}
