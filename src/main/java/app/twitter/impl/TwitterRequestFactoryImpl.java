/*
 * Creates Twitter Kit user timelines and sets up the Twitter SDK from app settings. The
 * constructor fetches its dependencies from the Dagger component by hand and then tries
 * initialization. createRequest retries it while the initialized flag is false, which stays so as
 * long as settings have Twitter Kit disabled.
 */
package app.twitter.impl;

import android.content.Context;

import app.di.AppUtilsKt;
import app.twitter2.TwitterRequestFactory;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.tweetui.UserTimeline;

import com.norsarel.ao.core.app.EngageApplication;
import com.norsarel.ao.core.app.config.CoreConfiguration;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;

import javax.inject.Inject;

/**
 * Base implementation of the {@link TwitterRequestFactory} to create Twitter requests.
 */
public class TwitterRequestFactoryImpl
        implements TwitterRequestFactory {

    @Inject
    public EngageApplication application;
    @Inject
    public CoreConfiguration coreConfiguration;
    @Inject
    public ISettingsButler settingsButler;

    /**
     * Set true only once Twitter.initialize has returned; stays false while Twitter Kit is
     * disabled in settings.
     */
    public boolean initialized = false;

    public TwitterRequestFactoryImpl() {
        // The fields are set here from the component's providers so they are ready before
        // initTwitterKit runs at the end of the constructor.
        DaggerEngageComponent component = (DaggerEngageComponent)
                EngageDaggerManager.getInjector();
        this.application = AppUtilsKt.provideApp(component.engageModule);
        this.coreConfiguration = component.provideCoreConfigurationProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();

        initTwitterKit();
    }

    /**
     * Creates a Twitter request for the given text, initializing Twitter Kit first if needed.
     *
     * @param text The text to create the request for.
     */
    @Override
    public UserTimeline createRequest(String text) {
        if (!initialized) {
            initTwitterKit();
        }

        // The text goes in the screen name position with no user id; each request asks for up to
        // 200 tweets, excluding replies and including retweets.
        return new UserTimeline(
                TwitterCore.getInstance(),
                null,
                text,
                200,
                Boolean.FALSE,
                Boolean.TRUE);
    }

    public final void initTwitterKit() {
        if (settingsButler.isTwitterKitEnabled()) {
            DefaultLogger logger = null;

            final Context context = application;

            // The application field comes from the component, so this check stops an unset
            // dependency before getApplicationContext is called.
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }

            Context appContext = context.getApplicationContext();
            TwitterAuthConfig authConfig = new TwitterAuthConfig(
                    settingsButler.getTwitterConsumerKey(),
                    settingsButler.getTwitterConsumerSecretKey());

            if (coreConfiguration.isLoggingEnabled()) {
                // A logger is attached only when core configuration enables logging; otherwise
                // null is passed in its place.
                logger = new DefaultLogger(3);
            }

            TwitterConfig config = new TwitterConfig(appContext, logger, authConfig, null, false);

            // The shared Twitter instance is created only once
            Twitter.initialize(config);
            initialized = true;
        }
    }

}
