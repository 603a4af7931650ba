/*
 * Supplies SessionControlsButler for injection, creating a new instance through its no-argument
 * constructor on each get call, so no object is shared between requests.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.SessionControlsButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideSessionControlsButlerFactory implements Provider<SessionControlsButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideSessionControlsButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public SessionControlsButler get() {
    return new SessionControlsButler();
  }
}
