/*
 * Returns a new CancelOrderTasker on every call, typed as Object, so callers cast and no instance
 * is shared.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.CancelOrderTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new CancelOrderTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideCancelOrderTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideCancelOrderTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException whenever the module passed to the constructor was null.
    Objects.requireNonNull(module);
    return new CancelOrderTasker();
  }
}
