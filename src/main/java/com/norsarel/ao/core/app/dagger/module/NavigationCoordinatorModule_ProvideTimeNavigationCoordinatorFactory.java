/*
 * Raw Provider giving each caller a separate TimeSelectionNavigator as an untyped Object. The
 * module takes part only in a null check.
 */
package com.norsarel.ao.core.app.dagger.module;

import app.order.delivery.TimeSelectionNavigator;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provider returning a new TimeSelectionNavigator on every get() call.
 */
public final class NavigationCoordinatorModule_ProvideTimeNavigationCoordinatorFactory implements Provider {
  public final NavigationCoordinatorModule module;

  public NavigationCoordinatorModule_ProvideTimeNavigationCoordinatorFactory(NavigationCoordinatorModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The navigator is built without the module; a null module throws NullPointerException here.
    Objects.requireNonNull(module);
    return new TimeSelectionNavigator();
  }
}
