// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.UserTimeline: not served by Maven Central.
// No Twitter server can be reached here: every request answers an empty list of tweets.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

public class UserTimeline extends BaseTimeline implements Timeline<Tweet> {
    final TwitterCore twitterCore;
    final Long userId;
    final String screenName;
    final Integer maxItemsPerRequest;
    final Boolean includeReplies;
    final Boolean includeRetweets;

    public UserTimeline(TwitterCore twitterCore, Long userId, String screenName, Integer maxItemsPerRequest,
            Boolean includeReplies, Boolean includeRetweets) {
        this.twitterCore = twitterCore;
        this.userId = userId;
        this.screenName = screenName;
        this.maxItemsPerRequest = maxItemsPerRequest;
        this.includeReplies = includeReplies;
        this.includeRetweets = includeRetweets;
    }

    @Override
    public void next(Long sinceId, Callback<TimelineResult<Tweet>> cb) {
        createUserTimelineRequest(sinceId, null).enqueue(new TweetsCallback(cb));
    }

    public Call<List<Tweet>> createUserTimelineRequest(Long sinceId, Long maxId) {
        return new EmptyTimelineCall(screenName);
    }

    /** A request that answers at once with no tweets. */
    static final class EmptyTimelineCall implements Call<List<Tweet>> {
        private final String screenName;
        private boolean executed;
        private boolean canceled;

        EmptyTimelineCall(String screenName) {
            this.screenName = screenName;
        }

        @Override
        public Response<List<Tweet>> execute() {
            executed = true;
            return Response.success(Collections.<Tweet>emptyList());
        }

        @Override
        public void enqueue(retrofit2.Callback<List<Tweet>> callback) {
            callback.onResponse(this, execute());
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<List<Tweet>> clone() {
            return new EmptyTimelineCall(screenName);
        }

        @Override
        public Request request() {
            return new Request.Builder().url("https://localhost/1.1/statuses/user_timeline.json?screen_name=" + screenName).build();
        }
    }
}
