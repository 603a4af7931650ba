/*
 * Provider whose get builds a new MenuButler every time, so nothing created through this factory
 * is shared between requests.
 */
package com.norsarel.ao.core.app.dagger.module;

import com.norsarel.ao.core.control.butler.impl.MenuButler;

import javax.inject.Provider;

public final class ButlerModule_ProvideMenuButlerFactory implements Provider<MenuButler> {
  public final ButlerModule module;

  public ButlerModule_ProvideMenuButlerFactory(ButlerModule module) {
    this.module = module;
  }

  @Override
  public MenuButler get() {
    return new MenuButler();
  }
}
