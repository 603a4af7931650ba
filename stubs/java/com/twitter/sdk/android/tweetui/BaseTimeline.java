// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.BaseTimeline: not served by Maven Central.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public abstract class BaseTimeline {

    /** Turns the list of tweets a request answers into a TimelineResult for the wrapped callback. */
    public static class TweetsCallback extends Callback<List<Tweet>> {
        protected final Callback<TimelineResult<Tweet>> cb;

        public TweetsCallback(Callback<TimelineResult<Tweet>> cb) {
            this.cb = cb;
        }

        @Override
        public void success(Result<List<Tweet>> result) {
            // The kit also gives TimelineResult a TimelineCursor of these tweets; here it gets
            // only the list.
            if (cb != null) cb.success(new Result<>(new TimelineResult<>(result.data), result.response));
        }

        @Override
        public void failure(TwitterException exception) {
            if (cb != null) cb.failure(exception);
        }
    }
}
