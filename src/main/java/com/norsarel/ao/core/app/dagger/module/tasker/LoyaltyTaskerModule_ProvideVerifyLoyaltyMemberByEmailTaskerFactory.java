/*
 * Supplies a new VerifyLoyaltyMemberByEmailTasker to each caller, built with no arguments and
 * returned as an untyped Object the caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.VerifyLoyaltyMemberByEmailTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new VerifyLoyaltyMemberByEmailTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideVerifyLoyaltyMemberByEmailTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideVerifyLoyaltyMemberByEmailTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The stored module is checked here, not in the constructor, so a null module fails on every
    // get().
    Objects.requireNonNull(module);
    return new VerifyLoyaltyMemberByEmailTasker();
  }
}
