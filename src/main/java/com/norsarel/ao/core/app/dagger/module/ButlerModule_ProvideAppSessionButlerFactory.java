/*
 * Provider that returns a brand-new AppSessionButler on every get call and caches nothing, so each
 * direct request gets its own instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.AppSessionButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideAppSessionButlerFactory implements Provider<AppSessionButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideAppSessionButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public AppSessionButler get() {
    return new AppSessionButler();
  }
}
