/*
 * Produces one GetOrderTasker per call with no constructor arguments and returns it as an untyped
 * Object.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.GetOrderTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetOrderTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideGetOrderTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideGetOrderTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module, accepted when the factory is built, makes every call throw
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new GetOrderTasker();
  }
}
