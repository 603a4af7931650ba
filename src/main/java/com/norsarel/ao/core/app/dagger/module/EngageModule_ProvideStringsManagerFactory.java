/*
 * Raw Provider whose StringsManager comes back as Object for callers to cast. The module only
 * gates creation with a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.assets.strings.impl.StringsManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new StringsManager on every get() call.
 */
public final class EngageModule_ProvideStringsManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideStringsManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException before construction.
    Objects.requireNonNull(module);
    return new StringsManager();
  }
}
