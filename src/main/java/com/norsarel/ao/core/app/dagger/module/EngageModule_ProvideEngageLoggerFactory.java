/*
 * Builds an EngageLogger from the isLoggingEnabled() flag of a CoreConfiguration fetched through a
 * second provider.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.logging.EngageLogger;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class EngageModule_ProvideEngageLoggerFactory implements Provider {
  public final EngageModule module;

  public final Provider<CoreConfiguration> configurationProvider;

  public EngageModule_ProvideEngageLoggerFactory(EngageModule module,
      Provider<CoreConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public Object get() {
    EngageModule module = this.module;
    // Fetched before the module null check, so the configuration provider runs even when the
    // module is null.
    CoreConfiguration configuration = configurationProvider.get();
    Objects.requireNonNull(module);
    // A null configuration fails here with an exception naming "configuration".
    Intrinsics.checkNotNullParameter(configuration, "configuration");
    return new EngageLogger(configuration.isLoggingEnabled());
  }
}
