/*
 * Provides a freshly created OrderHistoryTasker on every request from the injection graph, and no
 * instance is cached.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.OrderHistoryTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideHistoricalOrdersCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideHistoricalOrdersCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module triggers NullPointerException and stops the call before construction.
    Objects.requireNonNull(module);
    return new OrderHistoryTasker();
  }
}
