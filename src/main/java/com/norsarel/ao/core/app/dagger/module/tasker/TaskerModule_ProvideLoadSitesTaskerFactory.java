/*
 * Supplies a new LoadSitesTasker per request, built without arguments and returned as an Object
 * the caller casts.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.site.impl.LoadSitesTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new LoadSitesTasker on every get() call.
 */
public final class TaskerModule_ProvideLoadSitesTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideLoadSitesTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor does not check the module; a null one makes every get() throw
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new LoadSitesTasker();
  }
}
