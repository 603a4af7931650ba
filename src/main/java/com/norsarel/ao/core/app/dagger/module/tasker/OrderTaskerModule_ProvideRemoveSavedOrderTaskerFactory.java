/*
 * Backs the remove-saved-order binding with a fresh DeleteSavedOrderTasker per request, returned
 * as an Object the caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.orderhistory.impl.DeleteSavedOrderTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DeleteSavedOrderTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideRemoveSavedOrderTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideRemoveSavedOrderTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A factory built with a null module throws NullPointerException here on each get().
    Objects.requireNonNull(module);
    return new DeleteSavedOrderTasker();
  }
}
