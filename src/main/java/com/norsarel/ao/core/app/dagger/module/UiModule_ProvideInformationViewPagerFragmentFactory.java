/*
 * Creates IntroScreensFragment objects on demand via get(), with no reuse, so every caller
 * receives its own fragment.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.intro.tour.IntroScreensFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new IntroScreensFragment on every get() call.
 */
public final class UiModule_ProvideInformationViewPagerFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideInformationViewPagerFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The check runs on every get(), so a null module given to the constructor throws
    // NullPointerException here.
    Objects.requireNonNull(module);
    return new IntroScreensFragment();
  }
}
