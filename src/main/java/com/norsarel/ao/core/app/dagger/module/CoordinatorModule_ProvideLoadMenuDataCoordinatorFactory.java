/*
 * Supplies a new MenuLoadTasker per get() call, returned as Object since the Provider is used
 * without a type argument.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.MenuLoadTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideLoadMenuDataCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideLoadMenuDataCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException on a null module.
    Objects.requireNonNull(module);
    return new MenuLoadTasker();
  }
}
