// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.Timeline: not served by Maven Central.
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.Callback;

/**
 * Only next is declared here; Twitter Kit's Timeline also has previous, for older items.
 */
public interface Timeline<T> {
    void next(Long minPosition, Callback<TimelineResult<T>> cb);
}
