/*
 * Returns a separate LoadSettingsTasker on each call, typed as Object because the Provider
 * interface is raw.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.settings.impl.LoadSettingsTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadSettingsTasker on every get() call.
 */
public final class TaskerModule_ProvideLoadSettingsTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideLoadSettingsTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException on each get() whenever the module given to the constructor was
    // null.
    Objects.requireNonNull(module);
    return new LoadSettingsTasker();
  }
}
