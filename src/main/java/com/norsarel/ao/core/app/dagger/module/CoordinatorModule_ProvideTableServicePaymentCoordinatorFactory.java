/*
 * Provider for TableServiceCheckoutTasker that constructs a new instance on each get() call and
 * keeps no state other than the module reference.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.TableServiceCheckoutTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideTableServicePaymentCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideTableServicePaymentCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module reference throws NullPointerException here.
    Objects.requireNonNull(module);
    return new TableServiceCheckoutTasker();
  }
}
