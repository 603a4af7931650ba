/*
 * Provider that creates a fresh ContentButler each time get is called; nothing is cached between
 * calls, so repeated requests return distinct objects.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.ContentButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideContentButlerFactory implements Provider<ContentButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideContentButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public ContentButler get() {
    return new ContentButler();
  }
}
