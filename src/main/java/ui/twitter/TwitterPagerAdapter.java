/*
 * Builds one pager page per tweet for the twitter card. The constructor pulls its services from
 * the shared component and keeps its own list from getCopyOfTweets. getCount, instantiateItem and
 * destroyItem follow the ViewPager contract, and each page view serves as its own key. A tweet
 * with null text and an empty media URL is shown as the see-more page, both in the page body and
 * in getPageTitle.
 */
package ui.twitter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.cache.ImageLoader;
import app.di.AppUtilsKt;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ITwitterButler;
import com.norsarel.ao.core.control.formatter.ITwitterFormatter;
import com.norsarel.ao.core.model.images.ImageLoadConfig;
import com.norsarel.ao.core.model.twitter.EngageTweet;
import com.norsarel.ao.core.ui.custom.layout.CustomTextView;
import com.norsarel.ao.core.ui.custom.widget.image.TwitterImageViewCircularShape;
import com.unionjoints.engage.R;

import java.util.List;

import javax.inject.Inject;

/**
 * A PagerAdapter for a collection of tweets.
 */
public class TwitterPagerAdapter extends PagerAdapter {

    /* member fields */
    @Inject public Context context;
    @Inject public ITwitterButler twitterButler;
    @Inject public ITwitterFormatter twitterFormatter;
    @Inject public IStringsManager stringsManager;
    @Inject public ImageLoader imageLoader;
    /**
     * The adapter's own list, taken from getCopyOfTweets rather than the caller's list; the count
     * and page contents come from it.
     */
    public List<EngageTweet> tweets;
    public LayoutInflater inflater;
    public View.OnClickListener clickListener;

    public TwitterPagerAdapter(List<EngageTweet> tweets, View.OnClickListener clickListener) {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        this.context = AppUtilsKt.provideContext(component.engageModule);
        this.imageLoader = component.provideImageLoaderProvider.get();
        this.stringsManager = component.provideStringsManagerProvider.get();
        this.twitterButler = component.provideTwitterButlerProvider.get();
        this.twitterFormatter = component.provideTwitterFormatterProvider.get();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tweets = twitterButler.getCopyOfTweets(tweets);
        this.clickListener = clickListener;
    }

    // Required method
    @Override
    public int getCount() {
        // Counts the see-more entry too, so the holder's four tweets plus that entry give five.
        return tweets.size();
    }

    // Required method
    @Override
    public boolean isViewFromObject(View itemView, Object o) {
        // instantiateItem returns the page view itself, so a page matches by identity.
        return itemView == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence result;
        // mediaImageUrl is dereferenced here and in instantiateItem, so it must be non-null for
        // every entry, including the see-more one.
        if ((tweets.get(position).text == null) && tweets.get(position).mediaImageUrl.isEmpty()) {
            result = stringsManager.get(R.string.Engage_TwitterCard_SeeMore_ButtonTitle);
        } else {
            // A real tweet's title is its text, with the date span colored by
            // twitterCardDateSpanText.
            result = twitterFormatter.getTweetTextWithDate(tweets.get(position),
                    context.getColor(R.color.twitterCardDateSpanText));
        }
        return result;
    }

    /**
     * Each page is inflated without attaching and then added to the container by hand, which
     * destroyItem undoes. The view itself is returned as the page key.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //get an item from data
        EngageTweet item = tweets.get(position);
        //inflate the page view
        View itemView = inflater.inflate(R.layout.view_twitter_page, container, false);
        //set the textview for the tweet
        CustomTextView dateSpanTextView =
                itemView.findViewById(R.id.view_twitter_page_tv);
        //get the see more TextView
        CustomTextView seeMoreTextView = itemView.findViewById(R.id.view_twitter_page_see_more_tv);
        String seeMoreButtonText = stringsManager.get(R.string.Engage_TwitterCard_SeeMore_ButtonTitle);
        seeMoreTextView.setText(seeMoreButtonText);
        // Hidden by default and shown only for the see-more entry; that page leaves the tweet text
        // view unset.
        seeMoreTextView.setVisibility(View.GONE);
        if ((item.text == null) && item.mediaImageUrl.isEmpty()) {
            seeMoreTextView.setVisibility(View.VISIBLE);
        } else {
            dateSpanTextView.setText(twitterFormatter.getTweetTextWithDate(item,
                    context.getColor(R.color.twitterCardDateSpanText)));
        }
        //set the imageview for the media image
        ImageView tweetImageView = (TwitterImageViewCircularShape) itemView.findViewById(R.id.view_twitter_page_iv);
        // An empty media URL hides the image. Otherwise the image is loaded from the URL, with a
        // placeholder shown until it arrives.
        if (item.mediaImageUrl.isEmpty()) {
            tweetImageView.setVisibility(View.GONE);
        } else {
            String imageUrl = item.mediaImageUrl;
            int imagePlaceholderResourceId = R.drawable.twitter_card_placeholder;
            ImageLoadConfig.Builder tweetImageBuilder = ImageLoadConfig
                    .newBuilder(tweetImageView)
                    .setImageUrl(imageUrl)
                    .setPlaceholderDrawableResourceId(imagePlaceholderResourceId);
            imageLoader.loadImage(tweetImageBuilder.build());
        }
        // Every page shares the holder's listener, which decides what was pressed from the pager's
        // current position rather than from the tapped view.
        itemView.setOnClickListener(clickListener);
        //add item to Container
        container.addView(itemView);
        // Marks the container as an assertive live region, so accessibility services announce its
        // changes at once.
        container.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
        return itemView;
    }
}
