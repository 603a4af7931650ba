/*
 * Shows one tweet, chosen by the "tweet_id" argument, inside a scroll view. onCreate reads the id,
 * and onViewCreated asks the Twitter UI kit's tweet repository to load it; the answer arrives
 * later through a callback. On success the callback builds a TweetView, routes its favorite
 * actions through the login tasker and adds it to the scroll view. On failure it leaves the screen
 * via systemOnBackPressed.
 */
package app.twitter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUi;
import com.twitter.sdk.android.tweetui.TweetView;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterLoginTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.unionjoints.engage.R;

import javax.inject.Inject;

import androidx.fragment.app.FragmentActivity;

/**
 * Fragment that holds content for tweets
 */
public class TweetDetailFragment extends BasePageFragment {
    @Inject public ITwitterLoginTasker twitterLoginTasker;

    /**
     * Zero is also what tweetId holds when there are no arguments or the "tweet_id" key is
     * missing, since a long field starts at 0 and Bundle.getLong defaults to 0.
     */
    public static final int DEFAULT_TWEET_ID = 0;

    /**
     * Set in onCreate and read in onViewCreated, which runs later, to choose the tweet to load.
     */
    public long tweetId;


    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Twitter_Details_NavBarTitle);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_tweet_details);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.HOME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one used when the arguments are built for this fragment.
            tweetId = args.getLong("tweet_id");
        }
    }

    @Override
    public void inject() {
        // Every dependency, including twitterLoginTasker, is copied by hand from the component's
        // providers; a field not set here stays null.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.app = AppUtilsKt.provideApp(component.engageModule);
        this.analyticsHelper = component.provideAnalyticsHelperProvider.get();
        this.bus = component.provideBusProvider.get();
        this.colorsManager = component.provideColorsManagerProvider.get();
        this.configuration = component.provideCoreConfigurationProvider.get();
        this.engageLogger = component.provideEngageLoggerProvider.get();
        this.navigationMapper = AppUtilsKt.provideNavigationMapper(component.engageModule);
        this.stringsManager = component.provideStringsManagerProvider.get();

        this.appSessionButler = component.provideAppSessionButlerProvider.get();
        this.barcodeTasker = component.provideLoyaltyBarcodeTaskerProvider.get();
        this.cartButler = component.provideCartButlerProvider.get();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.customerButler = component.provideCustomerButlerProvider.get();
        this.fontButler = component.provideFontButlerProvider.get();
        this.imageLoader = component.provideImageLoaderProvider.get();
        this.loyaltyButler = component.provideLoyaltyButlerProvider.get();
        this.loyaltyPlanFormatter = component.provideLoyaltyPlanFormatterProvider.get();
        this.messagesButler = component.provideMessagesButlerProvider.get();
        this.settingsButler = component.provideSettingsButlerProvider.get();

        this.twitterLoginTasker = component.provideTwitterLoginTaskerProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            return inflater.inflate(R.layout.frag_twitter_detail, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.frag_twitter_detail_sv);
        // Built per view so it captures this view's scrollView; it may run after the user has
        // already left the screen.
        Callback<Tweet> tweetDetailCallback =
                new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        FragmentActivity activity = getActivity();
                        // The load is asynchronous, so the fragment may have been detached by
                        // then; with no activity the result is dropped instead of building a view
                        // without a context.
                        if (activity != null) {
                            TweetView view = new TweetView(activity, result.data, R.style.tw__TweetLightWithActionsStyle);
                            view.setOnActionCallback(twitterLoginTasker.getOnFavoriteActionCallback(activity));
                            // The tweet view is built in code rather than taken from the layout,
                            // so the scroll view stays empty until the load succeeds.
                            scrollView.addView(view);
                        }
                    }
                    @Override
                    public void failure(TwitterException exception) {
                        // A failed load closes the detail screen rather than leaving an empty
                        // scroll view.
                        systemOnBackPressed();
                    }
                };
            // The request starts each time the view is created, so a recreated view loads the
            // tweet again.
            TweetUi.getInstance().getTweetRepository()
                    .loadTweet(tweetId, tweetDetailCallback);
    }
}
