/*
 * Returns a freshly built SavePaymentTasker from every get() call, and the only stored state is
 * the module reference.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.SavePaymentTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideSavePaymentsCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideSavePaymentsCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // That reference must be non-null or this throws NullPointerException.
    Objects.requireNonNull(module);
    return new SavePaymentTasker();
  }
}
