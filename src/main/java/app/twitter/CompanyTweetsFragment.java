/*
 * Shows the company's tweet timeline in a pull-to-refresh list. inject() fills every dependency
 * from the shared Dagger component. onViewCreated then puts a TweetTimelineListAdapter over the
 * company timeline into the ListView. Pull-to-refresh and later resumes reload through
 * adapter.refresh with the shared timelineCallback, which saves the fetched tweets through
 * twitterButler on success and stops the spinner either way. The scroll listener keeps
 * swipe-to-refresh off unless the list is at its very top, so a downward drag inside the list
 * scrolls instead of reloading.
 */
package app.twitter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TimelineResult;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterLoginTasker;
import com.norsarel.ao.core.control.tasker.twitter.ITwitterTimelineTasker;
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment;
import com.norsarel.ao.core.ui.custom.layout.sliding.SlidingSwipeRefreshLayout;
import com.unionjoints.engage.R;

import javax.inject.Inject;

public class CompanyTweetsFragment extends BasePageFragment {
    @Inject public ITwitterButler twitterButler;
    @Inject public ITwitterLoginTasker twitterLoginTasker;
    @Inject public ITwitterTimelineTasker timelineTasker;

    public SlidingSwipeRefreshLayout swipeRefreshLayout;
    public ListView tweetList;

    /**
     * Cleared by the first onResume, so only resumes after that one refresh the adapter; a
     * recreated fragment starts at true again.
     */
    public boolean initialLoad = true;



    /**
     * Created in onViewCreated; onResume and the refresh listener both use it, so they assume the
     * view has already been created.
     */
    public TweetTimelineListAdapter adapter;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFragmentLabel() {
        return stringsManager.get(R.string.Twitter_TwitterFeed_NavBarTitle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsLabel() {
        return getString(R.string.analytics_page_company_tweets);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DrawerSection getDrawerModule() {
        return DrawerSection.HOME;
    }

    @Override
    public void inject() {
        // Every field, including the @Inject ones, is assigned by hand from the component's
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

        this.twitterButler = component.provideTwitterButlerProvider.get();
        this.twitterLoginTasker = component.provideTwitterLoginTaskerProvider.get();
        // The timeline tasker comes from the company-feed provider, which is what makes this list
        // show the company's tweets.
        this.timelineTasker = component.provideGetCompanyTwitterFeedTaskerProvider.get();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_company_tweets, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tweetList = (ListView) view.findViewById(R.id.frag_company_tweets_lv);
        swipeRefreshLayout = (SlidingSwipeRefreshLayout) view.findViewById(R.id.frag_company_tweets_swipe_refresh);

        int refreshColor1 = colorsManager.getThemeColor(R.color.refresh1);
        int refreshColor2 = colorsManager.getThemeColor(R.color.refresh2);
        // Four entries alternate the two theme colours as the spinner cycles.
        swipeRefreshLayout.setColorSchemeColors(refreshColor1, refreshColor2, refreshColor1, refreshColor2);

        // Rows come from the company timeline in the light style with actions, and tweet actions
        // go through the login tasker's favorite callback for the current activity.
        adapter = new TweetTimelineListAdapter(getBaseActivity(),
                timelineTasker.getCompanyTimeLine(),
                R.style.tw__TweetLightWithActionsStyle, twitterLoginTasker.getOnFavoriteActionCallback(getActivity()));
        tweetList.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        tweetList.setOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume, right after the adapter is built; on later resumes, such as
        // returning from another screen, the list reloads and the result is saved through
        // timelineCallback.
        if (!initialLoad) {
            adapter.refresh(timelineCallback);
        }
        initialLoad = false;
    }

    /**
     * It reads swipeRefreshLayout only when a result arrives, not when the field is created, so it
     * relies on onViewCreated having run.
     */
    public Callback<TimelineResult<Tweet>> timelineCallback = new Callback<TimelineResult<Tweet>>() {
        @Override
        public void success(Result<TimelineResult<Tweet>> result) {
            swipeRefreshLayout.setRefreshing(false);
            // Only the success path saves tweets, so after a failure the saved list keeps its
            // previous contents.
            twitterButler.saveCompanyTweets(result.data.items);
        }

        @Override
        public void failure(TwitterException exception) {
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    public SwipeRefreshLayout.OnRefreshListener refreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Set explicitly so the spinner shows for the whole reload; timelineCallback
                    // clears it on both success and failure.
                    swipeRefreshLayout.setRefreshing(true);
                    adapter.refresh(timelineCallback);
                }
            };

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        // No state change needs handling; only the position reported to onScroll matters.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Pull-to-refresh is only enabled while the list is scrolled to its very top
            int topRowVerticalPosition =
                    (tweetList == null || tweetList.getChildCount() == 0) ?
                            0 : tweetList.getChildAt(0).getTop();
            // Example: with the first row showing and its top at 0, refresh is enabled; after
            // scrolling that row up by 12 pixels its top is -12 and pull-to-refresh turns off. An
            // empty list counts as top 0, so it stays enabled.
            swipeRefreshLayout.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
        }
    };
}
