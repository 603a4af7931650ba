/*
 * Supplies FavoriteAddressTasker instances to the injection graph, constructing a new one on each
 * get() call and returning it as an untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.FavoriteAddressTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideSaveCustomerAddressCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideSaveCustomerAddressCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module raises NullPointerException.
    Objects.requireNonNull(module);
    return new FavoriteAddressTasker();
  }
}
