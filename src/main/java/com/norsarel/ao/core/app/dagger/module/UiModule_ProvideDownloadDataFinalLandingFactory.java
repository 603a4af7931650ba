/*
 * Raw Provider producing an untyped DownloadDataFinalFragment per call, so callers cast the
 * result. The module only gates creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.account.DownloadDataFinalFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DownloadDataFinalFragment on every get() call.
 */
public final class UiModule_ProvideDownloadDataFinalLandingFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideDownloadDataFinalLandingFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here before construction.
    Objects.requireNonNull(module);
    return new DownloadDataFinalFragment();
  }
}
