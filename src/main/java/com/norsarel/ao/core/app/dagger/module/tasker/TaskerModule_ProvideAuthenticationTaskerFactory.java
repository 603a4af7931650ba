/*
 * Builds a separate AuthenticationTasker for every request and returns it as Object through the
 * raw Provider.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.AuthenticationTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AuthenticationTasker on every get() call.
 */
public final class TaskerModule_ProvideAuthenticationTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideAuthenticationTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is checked here on each call; a null module throws NullPointerException every
    // time.
    Objects.requireNonNull(module);
    return new AuthenticationTasker();
  }
}
