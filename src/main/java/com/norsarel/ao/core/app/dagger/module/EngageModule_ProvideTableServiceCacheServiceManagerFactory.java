/*
 * Raw Provider creating a separate TableServiceCacheServiceManager per call, so this provider
 * shares no state between callers. Results are untyped.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.tasker.order.service.impl.TableServiceCacheServiceManager;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TableServiceCacheServiceManager on every get() call.
 */
public final class EngageModule_ProvideTableServiceCacheServiceManagerFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideTableServiceCacheServiceManagerFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module is not passed on; this line only makes a null module throw NullPointerException.
    Objects.requireNonNull(module);
    return new TableServiceCacheServiceManager();
  }
}
