/*
 * Caches the company's Twitter timeline. saveCompanyTweets filters incoming Tweets with a
 * LocaleStringFilter built from the lower-cased company screen name, wraps each kept tweet in an
 * EngageTweet, stores the list and a timestamp in TwitterState, then persists it.
 * needsToRefreshTimeLine measures the time since that stamp; resetTwitterTimeStamp restarts it
 * without touching the tweets. Readers get the stored list itself, a cloned copy or its first N
 * entries. The enabled flag and the screen name come from ISettingsButler, assigned in inject.
 */
package com.norsarel.ao.core.control.butler.impl;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import app.di.AppUtilsKt;
import app.filters.LocaleStringFilter;
import com.twitter.sdk.android.core.models.Tweet;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.twitter.EngageTweet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class TwitterButler extends BaseButler implements ITwitterButler {

    //------------------------------------------------------------
    // Injections
    //------------------------------------------------------------

    @Inject
    public ISettingsButler settingsButler;

    //------------------------------------------------------------
    // State
    //------------------------------------------------------------

    public class TwitterState {
        public List<EngageTweet> twitterCompanyTweets;
        public long twitterTimeStamp;

        /**
         * A new state starts with an empty list and a timestamp of now, so no refresh is due until
         * an hour after creation.
         */
        public TwitterState() {
            this.twitterCompanyTweets = new ArrayList<>();
            this.twitterTimeStamp = System.currentTimeMillis();
        }
    }

    //------------------------------------------------------------
    // Dagger Injection
    //------------------------------------------------------------

    @Override
    public void inject() {
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.app = AppUtilsKt.provideApp(injector.engageModule);
        this.bus = injector.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.engageLogger = injector.provideEngageLoggerProvider.get();
        this.vault = injector.provideVaultProvider.get();

        // Assigned here from the component's provider, alongside the base dependencies, within
        // inject itself.
        this.settingsButler = injector.provideSettingsButlerProvider.get();
    }

    //------------------------------------------------------------
    // Interface
    //------------------------------------------------------------

    @Override
    public boolean isTwitterKitEnabled() {
        return settingsButler.isTwitterKitEnabled();
    }

    @Override
    public void saveCompanyTweets(List<Tweet> submitClickListeners) {
        Locale currentLocale = Locale.getDefault();
        // The default locale lower-cases the screen name and is also handed to the filter together
        // with that name.
        String companyName = settingsButler.getTwitterCompanyScreenName().toLowerCase(currentLocale);

        ((TwitterState) state).twitterCompanyTweets = Stream.of(submitClickListeners).filter((Predicate<Tweet>) new LocaleStringFilter(currentLocale, companyName))
                .map(EngageTweet::new).collect(Collectors.toList());
        ((TwitterState) state).twitterTimeStamp = System.currentTimeMillis();
        // Persists after both the list and the timestamp are replaced.
        saveStateToPersistence();
    }

    @Override
    public void resetTwitterTimeStamp() {
        ((TwitterState) state).twitterTimeStamp = System.currentTimeMillis();
        saveStateToPersistence();
    }

    /**
     * 3,600,000 ms is 60 × 60 × 1000, one hour. The test is strictly greater, so exactly 3,600,000
     * ms elapsed still gives false.
     */
    @Override
    public boolean needsToRefreshTimeLine() {
        //refresh time line every hour
        return System.currentTimeMillis() - ((TwitterState) state).twitterTimeStamp > 3600000;
    }

    @Override
    public List<EngageTweet> getCopyOfTweets(List<EngageTweet> tweets) {
        // Builds a new list from EngageTweet::clone on each element; the input list is left as it
        // is.
        return Stream.of(tweets).map(EngageTweet::clone).collect(Collectors.toList());
    }

    @Override
    public List<EngageTweet> parseTwitterTweets(List<Tweet> submitClickListeners) {
        // Unlike saveCompanyTweets, this applies no filter and stores nothing.
        return Stream.of(submitClickListeners).map(EngageTweet::new).collect(Collectors.toList());
    }

    @Override
    public List<EngageTweet> getCompanyTweets() {
        // Returns the stored list itself, so changes by the caller reach the state.
        return ((TwitterState) state).twitterCompanyTweets;
    }

    @Override
    public List<EngageTweet> getCompanyEngageTweets(int numberOfTweets) {
        List<EngageTweet> allEngageTweets = ((TwitterState) state).twitterCompanyTweets;

        // With no stored list, the caller gets a new empty list.
        if (allEngageTweets == null) {
            return new ArrayList<>();
        }

        if (allEngageTweets.size() >= numberOfTweets) {
            // subList is a view over the stored list. With 10 stored, asking for 3 gives the first
            // 3, and asking for 10 gives all 10. A negative count reaches subList and throws
            // IndexOutOfBoundsException.
            return allEngageTweets.subList(0, numberOfTweets);
        }

        // Fewer stored than asked for returns the whole list, for example 2 when 5 are requested.
        return allEngageTweets;
    }

    //------------------------------------------------------------
    // State Storage for BaseButler
    //------------------------------------------------------------

    @Override
    public String getStateKey() {
        return "TwitterState";
    }

    @Override
    public Object getStateInstance() {
        return new TwitterState();
    }
}
