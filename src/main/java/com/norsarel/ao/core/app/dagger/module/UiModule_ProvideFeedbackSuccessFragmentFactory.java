/*
 * Raw Provider returning a separate FeedbackSuccessFragment per call as Object for callers to
 * cast. The module only guards creation.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.feedback.success.FeedbackSuccessFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new FeedbackSuccessFragment on every get() call.
 */
public final class UiModule_ProvideFeedbackSuccessFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideFeedbackSuccessFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The module's only use: a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new FeedbackSuccessFragment();
  }
}
