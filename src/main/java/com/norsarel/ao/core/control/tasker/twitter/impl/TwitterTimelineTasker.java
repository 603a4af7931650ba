/*
 * Serves a company's Twitter timeline to a callback. Tweets cached in the Twitter butler are used
 * when present and no refresh is due; otherwise one page is fetched through a UserTimeline built
 * for the configured screen name. inject() fills the butlers and request factory from the Dagger
 * component and must run before either public method. Each path ends in one call to item, which
 * may come later from the network listener, and the callback is always cast to
 * TwitterTimelineCallback.
 */
package com.norsarel.ao.core.control.tasker.twitter.impl;

import app.di.AppUtilsKt;
import api.EngageApiDirector;
import app.twitter2.TwitterRequestFactory;
import ui.twitter.TwitterTimelineCallback;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.UserTimeline;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.tasker.base.BaseTasker;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterTimelineTasker;
import com.norsarel.ao.core.model.twitter.EngageTweet;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of ITwitterTimelineTasker which retrieves a
 * company's tweets based on TwitterKit.
 *
 */
@Singleton
public class TwitterTimelineTasker extends BaseTasker implements ITwitterTimelineTasker {
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public ITwitterButler twitterButler;
    @Inject
    public TwitterRequestFactory twitterService;

    @Override
    public UserTimeline getCompanyTimeLine() {
        // A new request is built on every call from the screen name in settings; nothing is cached
        // here.
        return twitterService.createRequest(settingsButler.getTwitterCompanyScreenName());
    }

    @Override
    public void inject() {
        // Fields are read straight from the component's providers, so this method is what sets
        // settingsButler, twitterService and twitterButler.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        bus = injector.provideBusProvider.get();
        context = AppUtilsKt.provideContext(injector.engageModule);
        Objects.requireNonNull(injector.engageModule);
        // Taken from the singleton instance, not from the component.
        engageApiDirector = EngageApiDirector.INSTANCE;
        stringsManager = injector.provideStringsManagerProvider.get();
        settingsButler = injector.provideSettingsButlerProvider.get();
        twitterService = injector.provideTwitterServiceProvider.get();
        twitterButler = injector.provideTwitterButlerProvider.get();
    }

    @Override
    public void loadCompanyTweets(final TwitterCallback callback) {
        // When this is false, control skips to the final item(null).
        boolean isTwitterKitEnabled = twitterButler.isTwitterKitEnabled();

        // Load the company's Twitter feed if enabled
        if (isTwitterKitEnabled) {
            String companyName = settingsButler.getTwitterCompanyScreenName();

            // A null or empty screen name also falls through to item(null).
            if (companyName != null && !companyName.isEmpty()) {
                List<EngageTweet> companyTweets = twitterButler.getCompanyTweets();
                // The cache is served only when it is non-empty and no refresh is due, so an empty
                // cache always triggers a fetch.
                if (!companyTweets.isEmpty() &&
                        !twitterButler.needsToRefreshTimeLine()) {
                    ((TwitterTimelineCallback) callback).item(companyTweets);
                } else {
                    // Runs asynchronously, after loadCompanyTweets has already returned.
                    Callback<TimelineResult<Tweet>> listener = new Callback<TimelineResult<Tweet>>() {
                        @Override
                        public void success(Result<TimelineResult<Tweet>> result) {
                            // Resets the timestamp and stores the raw items, so later calls can
                            // serve them from the cache until a refresh is due again.
                            twitterButler.resetTwitterTimeStamp();
                            twitterButler.saveCompanyTweets(result.data.items);
                            ((TwitterTimelineCallback) callback).item(twitterButler.parseTwitterTweets(result.data.items));
                        }

                        @Override
                        public void failure(TwitterException exception) {
                            // The error goes to analytics under fixed labels and is not rethrown;
                            // the callback then gets null, as in the disabled case.
                            analyticsHelper.trackFailure(
                                    "GET USER TWEETS",
                                    "NOLO_ERROR_UNKNOWN",
                                    exception.getMessage(),
                                    false);

                            ((TwitterTimelineCallback) callback).item(null);
                        }
                    };

                    UserTimeline request = this.twitterService.createRequest(this.settingsButler.getTwitterCompanyScreenName());

                    // A null position asks TwitterKit for the newest page.
                    request.next(null, listener);
                }

                // Skips the trailing item(null), so the callback is called once, from this branch
                // or from the listener.
                return;
            }
        }

        ((TwitterTimelineCallback) callback).item(null);
    }
}
