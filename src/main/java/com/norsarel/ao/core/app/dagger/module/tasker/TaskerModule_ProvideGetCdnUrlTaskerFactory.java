/*
 * Creates a separate GetCdnUrlTasker per call and returns it untyped, through the raw Provider
 * interface.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.content.impl.GetCdnUrlTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new GetCdnUrlTasker on every get() call.
 */
public final class TaskerModule_ProvideGetCdnUrlTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideGetCdnUrlTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module makes every get() throw NullPointerException at this check.
    Objects.requireNonNull(module);
    return new GetCdnUrlTasker();
  }
}
