/*
 * Yields a freshly constructed TwitterButler from each get() call, giving the injection container
 * an untyped Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.TwitterButler;

import java.util.Objects;

import javax.inject.Provider;

public final class ButlerModule_ProvideTwitterButlerFactory implements Provider {
  public final ButlerModule module;

  public ButlerModule_ProvideTwitterButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The null module check runs before construction and aborts it with NullPointerException.
    Objects.requireNonNull(module);
    return new TwitterButler();
  }
}
