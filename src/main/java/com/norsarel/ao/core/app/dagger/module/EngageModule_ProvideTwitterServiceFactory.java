/*
 * Raw Provider building an untyped TwitterRequestFactoryImpl on each call. The module takes part
 * only in the null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.twitter.impl.TwitterRequestFactoryImpl;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TwitterRequestFactoryImpl on every get() call.
 */
public final class EngageModule_ProvideTwitterServiceFactory implements Provider {
  public final EngageModule module;

  public EngageModule_ProvideTwitterServiceFactory(EngageModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException here, although the module is never read.
    Objects.requireNonNull(module);
    return new TwitterRequestFactoryImpl();
  }
}
