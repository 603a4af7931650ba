/*
 * Supplies QrScannerFragment objects on demand, building a new one per get() call, returned as
 * Object for callers to cast.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.tableservice.check.ui.QrScannerFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new QrScannerFragment on every get() call.
 */
public final class UiModule_ProvideTableServiceQRCodeScannerFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideTableServiceQRCodeScannerFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module surfaces here as NullPointerException, ahead of any construction.
    Objects.requireNonNull(module);
    return new QrScannerFragment();
  }
}
