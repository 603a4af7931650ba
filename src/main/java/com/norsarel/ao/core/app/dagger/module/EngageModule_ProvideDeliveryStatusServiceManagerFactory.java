/*
 * Supplies a freshly constructed DeliveryStatusServiceManager on every get() call, so this factory
 * never hands the same manager to two callers.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.tasker.order.service.impl.DeliveryStatusServiceManager;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideDeliveryStatusServiceManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideDeliveryStatusServiceManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null module check runs before construction.
    Objects.requireNonNull(module);
    return new DeliveryStatusServiceManager();
  }
}
