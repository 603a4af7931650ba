/*
 * Provider that returns a newly built OneTimeButler from each get call, so repeated requests
 * through it receive distinct objects.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.OneTimeButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideOneTimeButlerFactory implements Provider<OneTimeButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideOneTimeButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public OneTimeButler get() {
    return new OneTimeButler();
  }
}
