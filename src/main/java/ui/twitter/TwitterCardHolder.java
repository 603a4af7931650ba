/*
 * Shows company tweets in a swipeable pager with a page indicator, the account name and icon, and
 * a see-all button. The constructor builds everything: it fetches company tweets, appends a blank
 * tweet as the see-more page, fills the header from the first entry and hands the list to the
 * pager adapter. bindContent only stores the model's callback. The page and see-all listeners read
 * that callback when tapped, together with currentPosition, which the page change listener keeps.
 */
package ui.twitter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.di.AppUtilsKt;
import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.formatter.ITwitterFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.twitter.EngageTweet;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.pageIndicator.CarouselIndicator;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

/**
 * A Holder that contains an adapter for the tweets.
 */
public class TwitterCardHolder extends CardViewHolder {

    public static final int DEFAULT_VALUE = 0;

    // UI
    public ViewPager pager;
    public ImageView companyIcon;
    public CustomTextView userNameView;
    public CustomTextView screenNameView;
    public CarouselIndicator indicator;

    // Member Fields
    @Inject public ITwitterButler twitterButler;
    @Inject public ITwitterFormatter twitterFormatter;
    /**
     * Null until bindContent runs; both click listeners do nothing while it is null.
     */
    public TwitterCardModel.Callback callback;
    /**
     * Holds the tweets plus the trailing see-more entry; TwitterPageClickListener treats its last
     * index as that page.
     */
    public List<EngageTweet> tweets;

    /**
     * Index of the selected pager page. It starts at 0 and changes in onPageSelected, and the page
     * click listener uses it to decide which tweet was tapped.
     */
    public int currentPosition;

    /* ViewPager listeners */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            TwitterCardHolder.this.currentPosition = position;
            TwitterCardHolder.this.announceAdapterPage(pager, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };
    /**
     * One listener instance is given to the adapter and shared by every page.
     */
    public View.OnClickListener pageClickListener = new TwitterPageClickListener(this);

    public TwitterCardHolder(final View view) {
        super(view);

        // The constructor reads tracker, strings, settings and twitterButler, so they must already
        // be set when the super constructor returns.
        pager = view.findViewById(R.id.card_twitter_pager);
        indicator = view.findViewById(R.id.card_twitter_page_indicator);
        int indicatorBackgroundColor = tracker.getThemeColor(R.color.twitterCardIndicatorBackgroundColor);
        indicator.setBackgroundColor(indicatorBackgroundColor);
        companyIcon = view.findViewById(R.id.card_company_icon);
        userNameView = view.findViewById(R.id.card_company_user_name_tv);
        screenNameView = view.findViewById(R.id.card_company_screen_name_tv);
        Button seeAllButton = view.findViewById(R.id.card_twitter_view_all_btn);
        String seeAllButtonText = strings.get(R.string.Engage_TwitterCard_SeeAllTweets_ButtonTitle);
        seeAllButton.setText(seeAllButtonText);
        int seeAllButtonTextColor = tracker.getThemeColor(R.color.twitterCardSeeAllTweetsButtonText);
        seeAllButton.setTextColor(seeAllButtonTextColor);
        View.OnClickListener seeAllEngageTweets = new TwitterShowAllClickListener(this);
        seeAllButton.setOnClickListener(seeAllEngageTweets);

        // If four tweets come back, appending the blank entry gives five pages: pages 0 to 3 show
        // tweets and page 4 is the see-more page.
        List<EngageTweet> engageTweets = twitterButler.getCompanyEngageTweets(4);
        List<EngageTweet> tempCopy = twitterButler.getCopyOfTweets(engageTweets);
        // Empty tweet as the last page, which shows the see-more entry
        tempCopy.add(new EngageTweet());
        tweets = tempCopy;

        if (!tweets.isEmpty()) {
            // The header's user name, screen name and icon all come from the first entry.
            EngageTweet firstTweet = tweets.get(DEFAULT_VALUE);

            userNameView.setText(firstTweet.userName);

            String screenName = twitterFormatter.getScreenName(firstTweet);
            screenNameView.setText(screenName);

            // The company icon is loaded only when the first entry has a profile image URL.
            if (firstTweet.userProfileImageUrl != null) {
                ImageLoadConfig.Builder configBuilder = ImageLoadConfig
                        .newBuilder(companyIcon)
                        .setImageUrl(firstTweet.userProfileImageUrl);
                settings.loadImage(configBuilder.build());
            }
        }

        TwitterPagerAdapter pagerAdapter = new TwitterPagerAdapter(tweets, pageClickListener);
        pager.setAdapter(pagerAdapter);

        indicator.setViewPager(pager);
        // Registering this listener is what keeps currentPosition in step with the pager.
        pager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void bindContent(CardContent content) {
        TwitterCardModel item = (TwitterCardModel) content;
        // Only the callback is taken from the content; the pages were already built in the
        // constructor.
        callback = item.callback;
    }

    @Override
    public void setupViews() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.tracker = component.provideColorsManagerProvider.get();
        this.settings = component.provideImageLoaderProvider.get();
        this.strings = component.provideStringsManagerProvider.get();
        this.twitterButler = component.provideTwitterButlerProvider.get();
        this.twitterFormatter = component.provideTwitterFormatterProvider.get();
    }
}
