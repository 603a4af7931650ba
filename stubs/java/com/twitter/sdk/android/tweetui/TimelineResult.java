// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.TimelineResult: not served by Maven Central.
package com.twitter.sdk.android.tweetui;

import java.util.List;

public class TimelineResult<T> {
    /**
     * Only the items are kept; the kit's TimelineResult also carries a TimelineCursor.
     */
    public final List<T> items;

    public TimelineResult(List<T> items) {
        this.items = items;
    }
}
