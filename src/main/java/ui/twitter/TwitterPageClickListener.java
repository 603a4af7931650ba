package ui.twitter;

import android.view.View;

import app.home.cards.Card.CardCallback;
import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;
import app.navigation.args.TweetIdArgs;

/**
 * Handles tap events for each tweet. If the user taps the element for the seeAllEngageTweets row, then we send
 * the show all tweets event. Otherwise, the user must have tapped on an actual tweet. We send the tweet details
 * event in that case
 */
public final class TwitterPageClickListener implements View.OnClickListener {

    public final TwitterCardHolder cardHolder;

    public TwitterPageClickListener(TwitterCardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    @Override
    public final void onClick(View v) {
        if (cardHolder.callback != null) {
            // The last page is the empty tweet the holder appends, so tapping it opens all tweets
            // instead of one tweet.
            if (cardHolder.currentPosition == cardHolder.tweets.size() - 1) {
                // The callback must be a TwitterCardCallback, or this cast throws.
                CardCallback handler = ((TwitterCardCallback) cardHolder.callback).callback;
                ((CardEventHandler) handler).navigate(NavEvent.SHOW_ALL_TWEETS_BUTTON_PRESSED, null);
            } else {
                // Any other page is a real tweet, and its id is passed on to the details screen.
                long tweetId = cardHolder.tweets.get(cardHolder.currentPosition).tweetId;
                CardCallback handler = ((TwitterCardCallback) cardHolder.callback).callback;
                ((CardEventHandler) handler).navigate(NavEvent.TWEET_DETAILS_PRESSED, new TweetIdArgs(tweetId));
            }
        }
    }
}
