/*
 * Converts density-independent pixel values to physical pixels using the display density from the
 * app context. The constructor takes that context and the files helper from the shared injector
 * component. So conversion depends on whatever context the component's module provides.
 */
package com.norsarel.ao.core.control.formatter.impl;

import android.content.Context;
import android.content.res.Resources;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.IAvailableFilesButler;
import com.norsarel.ao.core.control.formatter.IContentFormatter;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFormatter implements IContentFormatter {

	@Inject public IAvailableFilesButler availableFilesButler;
	@Inject public Context context;

	public ContentFormatter() {
		DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();

		availableFilesButler = component.provideAvailableFilesButlerProvider.get();
		CoreConfiguration configuration = component.provideCoreConfigurationProvider.get();
		context = AppUtilsKt.provideContext(component.engageModule);
	}

	@Override
	public int dpToPx(int dp) {
		Resources r = this.context.getResources();
		float px = dp * r.getDisplayMetrics().density;
		return Math.round(px);
	}
}
