/*
 * Returns a newly constructed CustomerPaymentLoader from every get() call, so two injection points
 * never receive the same instance from this factory.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.CustomerPaymentLoader;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideLoadPaymentsCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideLoadPaymentsCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null module check precedes construction.
    Objects.requireNonNull(module);
    return new CustomerPaymentLoader();
  }
}
