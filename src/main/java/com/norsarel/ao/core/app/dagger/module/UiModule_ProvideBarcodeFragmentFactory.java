/*
 * Raw Provider creating an untyped BarcodeFragment per call. The module is kept only for a null
 * check.
 */
package com.norsarel.ao.core.app.dagger.module;

import loyalty.barcode.BarcodeFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new BarcodeFragment on every get() call.
 */
public final class UiModule_ProvideBarcodeFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideBarcodeFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException; the fragment is built without it.
    Objects.requireNonNull(module);
    return new BarcodeFragment();
  }
}
