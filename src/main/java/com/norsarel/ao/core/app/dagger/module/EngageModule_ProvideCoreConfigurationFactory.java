/*
 * Passes through the configuration that the module's app returns from getConfiguration(), rather
 * than constructing one.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.app.config.CoreConfiguration;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideCoreConfigurationFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideCoreConfigurationFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    CoreConfiguration configuration = module.app.getConfiguration();
    // A null from the app is rejected with this message, while a null module fails earlier, on
    // reading app.
    Objects.requireNonNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
    return configuration;
  }
}
