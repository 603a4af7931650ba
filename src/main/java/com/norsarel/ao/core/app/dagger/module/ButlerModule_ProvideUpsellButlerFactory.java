/*
 * Creates one new UpsellButler per get() call for the injection graph, and holds nothing between
 * calls except the module reference.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.UpsellButler;

import java.util.Objects;

import javax.inject.Provider;

public final class ButlerModule_ProvideUpsellButlerFactory implements Provider {
  public final ButlerModule module;

  public ButlerModule_ProvideUpsellButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException on a null module.
    Objects.requireNonNull(module);
    return new UpsellButler();
  }
}
