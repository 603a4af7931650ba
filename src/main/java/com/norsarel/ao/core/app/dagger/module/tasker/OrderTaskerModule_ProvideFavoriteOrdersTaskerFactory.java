/*
 * Backs the favorite-orders binding with a fresh GetFavoriteOrdersTasker per request, returned as
 * Object through the raw Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.orderhistory.impl.GetFavoriteOrdersTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetFavoriteOrdersTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideFavoriteOrdersTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideFavoriteOrdersTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The only use of the module is this null check, repeated on each get(); a null module throws
    // here.
    Objects.requireNonNull(module);
    return new GetFavoriteOrdersTasker();
  }
}
