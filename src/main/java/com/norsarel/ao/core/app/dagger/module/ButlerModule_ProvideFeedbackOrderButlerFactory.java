/*
 * Returns a fresh FeedbackOrderButler from every get call, holding the ButlerModule given at
 * construction and keeping no instance between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.FeedbackOrderButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideFeedbackOrderButlerFactory implements Provider<FeedbackOrderButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideFeedbackOrderButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public FeedbackOrderButler get() {
    return new FeedbackOrderButler();
  }
}
