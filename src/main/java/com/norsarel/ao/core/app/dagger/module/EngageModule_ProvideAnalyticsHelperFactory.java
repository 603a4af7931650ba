/*
 * Returns a newly constructed EngageAnalyticsHelper from every get() call for the engage module's
 * bindings, typed as Object.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.analytics.EngageAnalyticsHelper;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideAnalyticsHelperFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideAnalyticsHelperFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Throws NullPointerException if the module is null, before the helper is built.
    Objects.requireNonNull(module);
    return new EngageAnalyticsHelper();
  }
}
