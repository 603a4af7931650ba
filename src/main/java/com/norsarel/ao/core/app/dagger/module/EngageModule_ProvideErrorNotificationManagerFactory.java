/*
 * Constructs a new ErrorNotificationManager whenever get() is called and returns it through the
 * raw Provider interface.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.ui.base.popup.ErrorNotificationManager;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideErrorNotificationManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideErrorNotificationManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new ErrorNotificationManager();
  }
}
