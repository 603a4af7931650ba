/*
 * Returns a new AccountDeletionTasker per get() call for the coordinator bindings, with the module
 * kept only for a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.AccountDeletionTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideDeleteAccountCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideDeleteAccountCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A NullPointerException here means the factory was constructed with a null module.
    Objects.requireNonNull(module);
    return new AccountDeletionTasker();
  }
}
