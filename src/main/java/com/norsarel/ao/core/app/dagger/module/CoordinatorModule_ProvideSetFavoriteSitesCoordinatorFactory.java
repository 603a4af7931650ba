/*
 * Produces a new FavoriteSiteTasker per request, exposed through the raw Provider contract as an
 * Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.checkin.payment.FavoriteSiteTasker;

import java.util.Objects;

import javax.inject.Provider;

public final class CoordinatorModule_ProvideSetFavoriteSitesCoordinatorFactory implements Provider {
  public final CoordinatorModule module;

  public CoordinatorModule_ProvideSetFavoriteSitesCoordinatorFactory(CoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // If the module handed to the constructor is null, get() throws NullPointerException here
    // instead of building the tasker.
    Objects.requireNonNull(module);
    return new FavoriteSiteTasker();
  }
}
