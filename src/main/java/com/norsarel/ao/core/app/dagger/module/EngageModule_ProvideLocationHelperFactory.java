/*
 * Builds each LocationHelper from module.app and holds no instance of its own.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.locator.LocationHelper;

import javax.inject.Provider;

/**
 * Builds a LocationHelper from the module's app on every get().
 */
public final class EngageModule_ProvideLocationHelperFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideLocationHelperFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // module.app is read on every call, so a null module throws NullPointerException here.
    return new LocationHelper(module.app);
  }
}
