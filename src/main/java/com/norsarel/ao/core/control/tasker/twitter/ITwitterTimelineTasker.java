package com.norsarel.ao.core.control.tasker.twitter;

import c.o.e.a.c.x0;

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
    x0 getCompanyTimeLine();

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
