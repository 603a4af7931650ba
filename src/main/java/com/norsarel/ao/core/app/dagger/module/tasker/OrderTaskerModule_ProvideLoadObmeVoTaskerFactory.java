/*
 * Creates a separate LoadObmeVoTasker on each request and returns it as Object, so callers must
 * cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.settings.impl.LoadObmeVoTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadObmeVoTasker on every get() call.
 */
public final class OrderTaskerModule_ProvideLoadObmeVoTaskerFactory implements Provider {
  public final OrderTaskerModule module;

  public OrderTaskerModule_ProvideLoadObmeVoTaskerFactory(OrderTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // NullPointerException is raised on each get() when the module given to the constructor was
    // null.
    Objects.requireNonNull(module);
    return new LoadObmeVoTasker();
  }
}
