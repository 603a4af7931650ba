/*
 * Supplies CreateCartElementsButler for injection by calling its no-argument constructor on each
 * get call, so every request through this factory receives a new, separate object.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.CreateCartElementsButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideCreateCartElementsButlerFactory implements Provider<CreateCartElementsButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideCreateCartElementsButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public CreateCartElementsButler get() {
    return new CreateCartElementsButler();
  }
}
