/*
 * Returns a new SubmitOrderTasker every call, never reused, and typed as Object through the raw
 * Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.SubmitOrderTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SubmitOrderTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideSubmitOrderTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideSubmitOrderTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Rejects a null module with NullPointerException at each get(); the constructor lets it
    // through.
    Objects.requireNonNull(module);
    return new SubmitOrderTasker();
  }
}
