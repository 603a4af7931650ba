/*
 * Wraps a fresh Geocoder on the module's app in a new LocationSearcher each time, keeping no
 * instance between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import android.location.Geocoder;
import app.locator.LocationSearcher;

import javax.inject.Provider;

/**
 * Builds a LocationSearcher from the module's app on every get().
 */
public final class EngageModule_ProvideGeocodeHelperFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideGeocodeHelperFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // module.app is read at call time, so a null module throws NullPointerException here.
    return new LocationSearcher(new Geocoder(module.app));
  }
}
