/*
 * Gives each requester its own AddLoyaltyStoredValueTasker, built without arguments and returned
 * as an untyped Object that must be cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.storedvalue.impl.AddLoyaltyStoredValueTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AddLoyaltyStoredValueTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideAddLoyaltyStoredValueTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideAddLoyaltyStoredValueTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores whatever module it receives, so a null one only shows up here as a
    // NullPointerException.
    Objects.requireNonNull(module);
    return new AddLoyaltyStoredValueTasker();
  }
}
