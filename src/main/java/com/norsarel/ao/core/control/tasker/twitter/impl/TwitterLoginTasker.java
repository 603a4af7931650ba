/*
 * Starts a Twitter sign-in when a tweet action fails for lack of a valid session, and routes the
 * sign-in's activity result back to the same auth client. getAuthClient builds one
 * TwitterAuthClient lazily and is the only way the class reaches it, so authorize and
 * onActivityResult share an instance. inject fills the BaseTasker fields from the app's Dagger
 * component. The caller must forward the host activity's result to onAuthorizeUser, or the sign-in
 * never completes.
 */
package com.norsarel.ao.core.control.tasker.twitter.impl;

import android.app.Activity;
import android.content.Intent;

import app.di.AppUtilsKt;
import api.EngageApiDirector;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterLoginTasker;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Implementation of ITwitterLoginTasker based on TwitterKit: a tweet action (favorite or retweet)
 * that fails for want of a Twitter session starts the Twitter authorization, whose activity result
 * is handed back through onAuthorizeUser.
 */
public class TwitterLoginTasker extends BaseTasker implements ITwitterLoginTasker {

    /**
     * Created on first use, since TwitterKit must be initialised before an auth client is built.
     */
    public TwitterAuthClient authClient;

    /**
     * Returns the same client on every call after the first, as long as the public field is not
     * replaced from outside.
     */
    public TwitterAuthClient getAuthClient() {
        if (authClient == null) {
            authClient = new TwitterAuthClient();
        }
        return authClient;
    }

    @Override
    public void inject() {
        // The cast throws ClassCastException if the injector is any other component type.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        // The API director is a static instance, not supplied by the component.
        engageApiDirector = EngageApiDirector.instance;
        stringsManager = injector.provideStringsManagerProvider.get();
    }

    @Override
    public void onAuthorizeUser(int requestCode, int responseCode, Intent data) {
        // The result only reaches the sign-in flow if this client is the one that called
        // authorize.
        getAuthClient().onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public Callback<Tweet> getOnFavoriteActionCallback(final Activity activity) {
        return new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {
            }

            /**
             * Only a missing or rejected session leads to the login; other failures are dropped.
             */
            @Override
            public void failure(TwitterException exception) {
                if (exception instanceof TwitterAuthException) {
                    // The activity passed to getOnFavoriteActionCallback hosts the sign-in screen,
                    // so its result must be forwarded to onAuthorizeUser.
                    getAuthClient().authorize(activity, new TwitterLoginTasker$2(TwitterLoginTasker.this));
                }
            }
        };
    }
}
