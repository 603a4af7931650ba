package com.norsarel.ao.core.control.tasker.twitter;

import com.twitter.sdk.android.tweetui.UserTimeline;

/**
 * Contract for loading the company Twitter timeline; implementations deliver tweets or null
 * through the callback.
 */
public interface ITwitterTimelineTasker {
    /**
     * Creates a request which retrieves restaurant Twitter timeline.
     *
     * @return the company time line
     */
    UserTimeline getCompanyTimeLine();

    /**
     * Loads Company Tweets to display for a given request
     *
     * @param callback callback for the Twitter
     */
    void loadCompanyTweets(TwitterCallback callback);

    /**
     * The interface Twitter callback.
     */
    interface TwitterCallback {
    }
}
