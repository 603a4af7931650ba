// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.TwitterCore: not served by Maven Central.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static volatile TwitterCore instance;

    /**
     * The kit throws IllegalStateException here until Twitter.initialize has run; this stub never
     * does.
     */
    public static TwitterCore getInstance() {
        if (instance == null) {
            synchronized (TwitterCore.class) {
                if (instance == null) instance = new TwitterCore();
            }
        }
        return instance;
    }

    /** A client for the server setting in force when it is asked for. */
    public TwitterApiClient getApiClient() {
        return new TwitterApiClient();
    }
}
