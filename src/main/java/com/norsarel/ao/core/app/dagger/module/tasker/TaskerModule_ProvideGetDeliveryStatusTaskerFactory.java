/*
 * Builds one GetDeliveryStatusTasker per get() with no arguments and returns it as Object, since
 * the Provider is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.order.impl.GetDeliveryStatusTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetDeliveryStatusTasker on every get() call.
 */
public final class TaskerModule_ProvideGetDeliveryStatusTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetDeliveryStatusTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor and fails here with NullPointerException on every call.
    Objects.requireNonNull(module);
    return new GetDeliveryStatusTasker();
  }
}
