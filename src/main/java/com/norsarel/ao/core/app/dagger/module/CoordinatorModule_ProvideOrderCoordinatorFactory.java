/*
 * Hands out a new CheckoutPresenter on each get() call, typed as Object through the raw Provider
 * interface.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.CheckoutPresenter;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideOrderCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideOrderCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Construction is skipped with NullPointerException when the module is null.
    Objects.requireNonNull(module);
    return new CheckoutPresenter();
  }
}
