/*
 * Builds a separate EngageFirebasePerformance per get() call, and the factory keeps only the
 * module reference and caches no instance.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.analytics.performance.impl.EngageFirebasePerformance;

import java.util.Objects;

import javax.inject.Provider;

public final class EngageModule_ProvideFirebasePerformanceFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideFirebasePerformanceFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module aborts construction with NullPointerException.
    Objects.requireNonNull(module);
    return new EngageFirebasePerformance();
  }
}
