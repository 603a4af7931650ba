/*
 * Creates TweetDetailFragment instances via get(); every call constructs a distinct object and
 * keeps no reference to it.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.twitter.TweetDetailFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TweetDetailFragment on every get() call.
 */
public final class UiModule_ProvideTwitterDetailViewFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideTwitterDetailViewFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored unchecked by the constructor throws NullPointerException here.
    Objects.requireNonNull(module);
    return new TweetDetailFragment();
  }
}
