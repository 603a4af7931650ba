/*
 * Raw Provider handing back an untyped FeedbackFragment per call. The module is only checked for
 * null.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.feedback.success.FeedbackFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new FeedbackFragment on every get() call.
 */
public final class UiModule_ProvideFeedbackFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideFeedbackFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module throws NullPointerException before the fragment is made.
    Objects.requireNonNull(module);
    return new FeedbackFragment();
  }
}
