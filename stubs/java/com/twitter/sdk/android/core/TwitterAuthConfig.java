// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.TwitterAuthConfig: not served by Maven Central.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    final String consumerKey;
    final String consumerSecret;

    /**
     * The kit throws IllegalArgumentException for a null key or secret; this stub keeps them.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
