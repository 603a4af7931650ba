/*
 * Forwards app events to the Facebook AppEventsLogger and echoes each one to the debug log. The
 * constructor fills the @Inject fields itself from the app's Dagger component, so an injector must
 * exist before construction. It then reads the Facebook flag once, and that flag gates both logger
 * creation and every later trackEvent call.
 */
package com.norsarel.ao.core.control.analytics.impl;

import android.content.Context;
import android.os.Bundle;

import app.di.AppUtilsKt;
import com.facebook.appevents.AppEventsLogger;

import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.app.logging.EngageLogger;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import javax.inject.Inject;

public class EngageFacebookAnalytics {

    // injected
    @Inject public EngageLogger engageLogger;
    @Inject public CoreConfiguration configuration;
    @Inject public Context context;
    @Inject public ISettingsButler settingsButler;

    // variables
    public final boolean facebookEnabled;
    /**
     * Stays null when Facebook is disabled, because it is only created under the flag.
     */
    public AppEventsLogger appEventsLogger;

    // region Constructor

    public EngageFacebookAnalytics() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        configuration = injector.provideCoreConfigurationProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        engageLogger = injector.provideEngageLoggerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();

        // Read only here, so a configuration change after construction does not affect this
        // instance.
        facebookEnabled = configuration.isFacebookEnabled();
        if (facebookEnabled) {
            appEventsLogger = AppEventsLogger.newLogger(context);
        }
    }

    // endregion

    // region Analytics Methods

    public final void trackEvent(AppEventsLogger logger, String event, Bundle params) {
        // Logs through the logger passed in, not the appEventsLogger field; when disabled, nothing
        // is touched, so a null logger or params cause no error.
        if (facebookEnabled) {
            logger.logEvent(event, params);

            // When enabled, params must be non-null, since its toString() builds the debug
            // message.
            String message = event + ", Params: " + params.toString();
            engageLogger.d("<FacebookAnalytics> Event", message);
        }
    }
    // endregion
}
