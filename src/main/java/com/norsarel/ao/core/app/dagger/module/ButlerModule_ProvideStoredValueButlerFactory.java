/*
 * Provider that builds a new StoredValueButler on every get() call, returned as a plain Object
 * because the Provider type is raw.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.StoredValueButler;

import java.util.Objects;

import javax.inject.Provider;

public final class ButlerModule_ProvideStoredValueButlerFactory implements Provider {
  public final ButlerModule module;

  public ButlerModule_ProvideStoredValueButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module makes this throw NullPointerException before construction.
    Objects.requireNonNull(module);
    return new StoredValueButler();
  }
}
