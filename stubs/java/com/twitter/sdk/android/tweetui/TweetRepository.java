// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.TweetRepository: not served by Maven Central.
// No Twitter server can be reached here: a single tweet is never found.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

public class TweetRepository {
    public void loadTweet(long tweetId, Callback<Tweet> cb) {
        cb.failure(new TwitterException("Tweet " + tweetId + " is not available"));
    }
}
