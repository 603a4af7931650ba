// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.UserTimeline: not served by Maven Central.
// Requests the user's timeline through the kit's status call (see TwitterApiClient).
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

import retrofit2.Call;

/**
 * Unlike Twitter Kit's UserTimeline, this stub has no previous(maxId, cb) for older tweets, so it
 * pages only forward through next.
 */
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
        return twitterCore.getApiClient().getStatusesService().userTimeline(userId, screenName, maxItemsPerRequest,
                sinceId, maxId, false, !includeReplies, null, includeRetweets);
    }
}
