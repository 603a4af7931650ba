/*
 * Creates a new MainMenuFragment2 whenever get() runs; no instance is kept between calls.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.menu.secret.MainMenuFragment2;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new MainMenuFragment2 on every get() call.
 */
public final class UiModule_ProvideMainMenuFragmentFactory implements Provider {
  public final UiModule module;

  public UiModule_ProvideMainMenuFragmentFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // A null module given to the constructor throws NullPointerException here, on the first get().
    Objects.requireNonNull(module);
    return new MainMenuFragment2();
  }
}
