/*
 * Provider for DeviceButler: each get call returns a newly constructed instance, so two requests
 * through this factory yield two different objects.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.DeviceButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideDeviceButlerFactory implements Provider<DeviceButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideDeviceButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public DeviceButler get() {
    return new DeviceButler();
  }
}
