/*
 * Delivers a freshly constructed TransformLoyaltyNumberTasker on every request; the result is
 * typed Object, so callers must cast.
 */
package com.norsarel.ao.core.app.dagger.module.tasker;

import com.norsarel.ao.core.control.tasker.loyalty.impl.TransformLoyaltyNumberTasker;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TransformLoyaltyNumberTasker on every get() call.
 */
public final class LoyaltyTaskerModule_ProvideTransformLoyaltyNumberTaskerFactory implements Provider {
  public final LoyaltyTaskerModule module;

  public LoyaltyTaskerModule_ProvideTransformLoyaltyNumberTaskerFactory(LoyaltyTaskerModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Validates the module on each call rather than once; a null module throws
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new TransformLoyaltyNumberTasker();
  }
}
