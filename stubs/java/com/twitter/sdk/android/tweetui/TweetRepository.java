// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.TweetRepository: not served by Maven Central.
// A single tweet is looked up through the kit's status call (see TwitterApiClient).
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetRepository {
    public void loadTweet(long tweetId, Callback<Tweet> cb) {
        // Every call goes to the status API; the kit's repository first looks in its tweet cache.
        TwitterCore.getInstance().getApiClient().getStatusesService().show(tweetId, null, null, null).enqueue(cb);
    }
}
