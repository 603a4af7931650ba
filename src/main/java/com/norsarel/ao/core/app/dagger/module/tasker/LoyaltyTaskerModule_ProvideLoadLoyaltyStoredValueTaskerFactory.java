/*
 * Backs the load-stored-value binding with a new LoadStoredValueTasker per call, returned as
 * Object through the raw Provider interface.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.storedvalue.impl.LoadStoredValueTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadStoredValueTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideLoadLoyaltyStoredValueTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideLoadLoyaltyStoredValueTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Only this line reads the module; a null module makes every get() throw NullPointerException.
    Objects.requireNonNull(module);
    return new LoadStoredValueTasker();
  }
}
