/*
 * Raw Provider producing a separate NotificationMessageDialogFragment per call as an untyped
 * Object. The module is only checked for null, never read.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.ui.base.popup.NotificationMessageDialogFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new NotificationMessageDialogFragment on every get() call.
 */
public final class EngageModule_ProvideNotificationMessageDialogFragmentFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideNotificationMessageDialogFragmentFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here rather than being silently ignored.
    Objects.requireNonNull(module);
    return new NotificationMessageDialogFragment();
  }
}
