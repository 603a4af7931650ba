/*
 * Builds a new LocationHelper from the module's app field on each get() call.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.locator.LocationHelper;

import javax.inject.Provider;

public final class EngageModule_ProvideBeaconHelperFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideBeaconHelperFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Reading app from a null module throws NullPointerException on its own, so no separate check
    // is made.
    EngageModule module = this.module;
    return new LocationHelper(module.app);
  }
}
