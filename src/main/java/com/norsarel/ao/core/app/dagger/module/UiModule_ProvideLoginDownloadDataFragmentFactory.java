/*
 * Builds DownloadDataLoginFragment objects through get(); each call runs the no-argument
 * constructor and keeps no copy.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.login.account.DownloadDataLoginFragment;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new DownloadDataLoginFragment on every get() call.
 */
public final class UiModule_ProvideLoginDownloadDataFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideLoginDownloadDataFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module passes the constructor unchecked and raises NullPointerException on this line.
    Objects.requireNonNull(module);
    return new DownloadDataLoginFragment();
  }
}
