/*
 * Returns a new GetBaseUriCallTasker on every request, built without arguments, as an Object
 * callers must cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.site.impl.GetBaseUriCallTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetBaseUriCallTasker on every get() call.
 */
public final class TaskerModule_ProvideGetBaseUriCallTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetBaseUriCallTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores any module, so a null one is caught only here, on each get().
    Objects.requireNonNull(module);
    return new GetBaseUriCallTasker();
  }
}
