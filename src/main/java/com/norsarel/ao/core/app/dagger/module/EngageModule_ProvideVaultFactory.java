/*
 * Assembles a Vault from module.app and a logger obtained per call. This provider holds no Vault
 * itself.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.storage.Vault;

import javax.inject.Provider;

/**
 * Builds a Vault over the module's app, with the logger fetched from its provider on each get().
 */
public final class EngageModule_ProvideVaultFactory implements Provider {
  public final EngageModule module;

  public final Provider<EngageLogger> loggerProvider;

  public EngageModule_ProvideVaultFactory(EngageModule module, Provider<EngageLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public Object get() {
    // The logger provider is consulted on every get(). Whether Vaults share one logger therefore
    // rests on how that provider behaves.
    return new Vault(module.app, loggerProvider.get());
  }
}
