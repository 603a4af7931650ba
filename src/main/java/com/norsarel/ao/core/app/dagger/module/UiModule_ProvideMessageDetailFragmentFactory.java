/*
 * Supplies MessageDetailFragment objects through get(), building a separate one each call with no
 * caching.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.ui.messagedetail.MessageDetailFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new MessageDetailFragment on every get() call.
 */
public final class UiModule_ProvideMessageDetailFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideMessageDetailFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module stored unchecked by the constructor fails here with NullPointerException.
    Objects.requireNonNull(module);
    return new MessageDetailFragment();
  }
}
