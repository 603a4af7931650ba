/*
 * Supplies AvailableFilesButler objects to the injector, creating a fresh one on each get call. It
 * keeps the ButlerModule it was given at construction.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.AvailableFilesButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideAvailableFilesButlerFactory implements Provider<AvailableFilesButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideAvailableFilesButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public AvailableFilesButler get() {
    return new AvailableFilesButler();
  }
}
