// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.TwitterAuthException: not served by Maven Central.
package com.twitter.sdk.android.core;

/** A Twitter failure for want of a signed-in session. */
public class TwitterAuthException extends TwitterException {
    public TwitterAuthException(String detailMessage) {
        super(detailMessage);
    }
}
