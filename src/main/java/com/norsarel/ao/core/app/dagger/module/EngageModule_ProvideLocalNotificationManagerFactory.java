/*
 * Raw Provider handing out an untyped NotificationChannelManager. The module is kept only for the
 * null check in get().
 */
package com.norsarel.ao.core.app.dagger.module;

import app.notification.NotificationChannelManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new NotificationChannelManager on every get() call.
 */
public final class EngageModule_ProvideLocalNotificationManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideLocalNotificationManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here, before any manager is created.
    Objects.requireNonNull(module);
    return new NotificationChannelManager();
  }
}
