/*
 * Raw Provider that constructs an ImageLoader with no arguments and returns it as Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.cache.ImageLoader;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new ImageLoader on every get() call.
 */
public final class FormatterModule_ProvideImageLoaderFactory implements Provider {
  public final FormatterModule module;

  public FormatterModule_ProvideImageLoaderFactory(FormatterModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not used to construct the loader; a null module throws NullPointerException
    // here.
    Objects.requireNonNull(module);
    return new ImageLoader();
  }
}
