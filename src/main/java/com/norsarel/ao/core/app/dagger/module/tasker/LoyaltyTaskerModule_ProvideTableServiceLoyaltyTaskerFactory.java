/*
 * Serves TableServiceLoyaltyTasker instances, one per request and none reused, returned as Object
 * through the untyped Provider interface.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.TableServiceLoyaltyTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TableServiceLoyaltyTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideTableServiceLoyaltyTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideTableServiceLoyaltyTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor does no check, so a factory holding a null module throws
    // NullPointerException on each get().
    Objects.requireNonNull(module);
    return new TableServiceLoyaltyTasker();
  }
}
