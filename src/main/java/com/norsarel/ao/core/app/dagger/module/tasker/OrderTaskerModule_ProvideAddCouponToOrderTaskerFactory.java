/*
 * Builds an independent AddCouponToOrderTasker per request and returns it as Object, since the
 * Provider is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.AddCouponToOrderTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AddCouponToOrderTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideAddCouponToOrderTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideAddCouponToOrderTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor and makes each get() throw NullPointerException.
    Objects.requireNonNull(module);
    return new AddCouponToOrderTasker();
  }
}
