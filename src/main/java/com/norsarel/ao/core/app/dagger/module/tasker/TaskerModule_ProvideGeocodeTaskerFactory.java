/*
 * Produces one GeocodeTasker per get(), independent of earlier ones, typed as Object through the
 * raw Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.geocode.impl.GeocodeTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GeocodeTasker on every get() call.
 */
public final class TaskerModule_ProvideGeocodeTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGeocodeTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException on each call when the module given to the constructor was null.
    Objects.requireNonNull(module);
    return new GeocodeTasker();
  }
}
