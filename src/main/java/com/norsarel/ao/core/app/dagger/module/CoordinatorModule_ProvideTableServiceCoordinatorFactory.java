/*
 * Builds a fresh TableServiceCheckFlow whenever the injection graph calls get(), returning it as
 * an untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.TableServiceCheckFlow;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideTableServiceCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideTableServiceCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException before construction if the module is null.
    Objects.requireNonNull(module);
    return new TableServiceCheckFlow();
  }
}
