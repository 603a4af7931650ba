/*
 * Supplies a new SiteDetailsFragment on every get() call, so no two callers share an instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.site.search.SiteDetailsFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SiteDetailsFragment on every get() call.
 */
public final class UiModule_ProvideSiteDetailsFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideSiteDetailsFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The constructor stores module unchecked, so null fails here with NullPointerException.
    Objects.requireNonNull(module);
    return new SiteDetailsFragment();
  }
}
