/*
 * Creates one ChangePasswordTasker per call with no arguments and returns it as an untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.customer.impl.ChangePasswordTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ChangePasswordTasker on every get() call.
 */
public final class TaskerModule_ProvideChangePasswordTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideChangePasswordTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module, accepted by the constructor, makes each get() throw NullPointerException
    // here.
    Objects.requireNonNull(module);
    return new ChangePasswordTasker();
  }
}
