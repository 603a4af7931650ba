package ui.twitter;

import app.home.cards.Card.CardCallback;
import app.home.cards.CardEventHandler;

import com.norsarel.ao.core.control.tasker.twitter.ITwitterTimelineTasker;

import java.util.List;

/**
 * The callback class sent with the loadCompanyTweets task. Implements the twitter timeline callback.
 */
public final class TwitterTimelineCallback implements ITwitterTimelineTasker.TwitterCallback {

    public final TwitterCard item;
    public final CardCallback callback;

    public TwitterTimelineCallback(TwitterCard item, CardCallback callback) {
        this.item = item;
        this.callback = callback;
    }

    /**
     * Receives the loaded tweets, or null when loading failed or is disabled.
     */
    public final void item(List tweetList) {
        // A null list counts the same as an empty one.
        boolean hasTweets = tweetList != null && !tweetList.isEmpty();
        boolean hasContent = item.content != null;
        // Content is created only the first time tweets arrive, and it is removed when no tweets
        // come back.
        if (hasTweets && !hasContent) {
            item.setContent(new TwitterCardModel(new TwitterCardCallback(item, callback)), callback);
        } else if (hasContent && !hasTweets) {
            item.removeContent(callback);
        } else {
            item.changed = false;
            item.ready = true;
            ((CardEventHandler) callback).onCardLoaded();
        }
    }
}
