/*
 * Produces SiteSearchFragment instances via get(), constructing one per call and keeping none
 * between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.site.search.SiteSearchFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new SiteSearchFragment on every get() call.
 */
public final class UiModule_ProvideSiteSearchMainFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideSiteSearchMainFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module raises NullPointerException on this line, before the fragment is created.
    Objects.requireNonNull(module);
    return new SiteSearchFragment();
  }
}
