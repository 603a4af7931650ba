/*
 * Provider that constructs a fresh LoyaltyLookupTasker whenever get() is called, holding no state
 * besides the module reference passed to its constructor.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.LoyaltyLookupTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideLoyaltyMemberLookupCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideLoyaltyMemberLookupCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException if that reference is null.
    Objects.requireNonNull(module);
    return new LoyaltyLookupTasker();
  }
}
