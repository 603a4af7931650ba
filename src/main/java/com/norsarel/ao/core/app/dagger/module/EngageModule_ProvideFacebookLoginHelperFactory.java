/*
 * Hands a new FacebookHandler to the injection graph on each get() call.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.locator.FacebookHandler;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideFacebookLoginHelperFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideFacebookLoginHelperFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException first if the module is null.
    Objects.requireNonNull(module);
    return new FacebookHandler();
  }
}
