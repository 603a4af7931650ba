/*
 * Serves the recent-orders binding with a new GetRecentOrdersTasker per call, typed Object because
 * the Provider is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.orderhistory.impl.GetRecentOrdersTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetRecentOrdersTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideRecentOrdersTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideRecentOrdersTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked on every call, not at construction, so a null module fails here each
    // time.
    Objects.requireNonNull(module);
    return new GetRecentOrdersTasker();
  }
}
