/*
 * Creates one AddDeviceTasker per request without arguments and returns it as an untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.device.impl.AddDeviceTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new AddDeviceTasker on every get() call.
 */
public final class TaskerModule_ProvideAddDeviceTaskerFactory implements Provider {
  public final TaskerModule module;

  public TaskerModule_ProvideAddDeviceTaskerFactory(TaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module is only detected here, where each call throws NullPointerException.
    Objects.requireNonNull(module);
    return new AddDeviceTasker();
  }
}
