/*
 * Dagger members injector that sets IconTarget's public colorsManager field. It does so either
 * from a held provider via injectMembers or directly through the static injectColorsManager, which
 * is what IconTarget's own constructor calls.
 */
package com.norsarel.ao.core.model.images;

import javax.inject.Provider;

import app.ui.tint.ThemeTinter;
import dagger.MembersInjector;

public final class IconTarget_MembersInjector implements MembersInjector<IconTarget> {
  private final Provider<ThemeTinter> colorsManagerProvider;

  public IconTarget_MembersInjector(Provider<ThemeTinter> colorsManagerProvider) {
    this.colorsManagerProvider = colorsManagerProvider;
  }

  public static MembersInjector<IconTarget> create(Provider<ThemeTinter> colorsManagerProvider) {
    return new IconTarget_MembersInjector(colorsManagerProvider);
  }

  @Override
  public void injectMembers(IconTarget instance) {
    // The provider is asked again on every injection, so whether instances share one tinter
    // depends on that provider.
    instance.colorsManager = colorsManagerProvider.get();
  }

  public static void injectColorsManager(IconTarget instance, ThemeTinter colorsManager) {
    instance.colorsManager = colorsManager;
  }
}
