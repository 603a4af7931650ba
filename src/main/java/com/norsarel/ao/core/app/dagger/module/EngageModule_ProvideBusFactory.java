/*
 * Returns a new MainThreadBus each time get() is called, and the factory itself does not reuse a
 * bus between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.app.bus.MainThreadBus;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideBusFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideBusFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException.
    Objects.requireNonNull(module);
    return new MainThreadBus();
  }
}
