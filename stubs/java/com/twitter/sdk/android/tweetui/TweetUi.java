// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.TweetUi: not served by Maven Central.
package com.twitter.sdk.android.tweetui;

public class TweetUi {
    private static volatile TweetUi instance;
    final TweetRepository tweetRepository = new TweetRepository();

    public static TweetUi getInstance() {
        if (instance == null) {
            synchronized (TweetUi.class) {
                if (instance == null) instance = new TweetUi();
            }
        }
        return instance;
    }

    public TweetRepository getTweetRepository() {
        return tweetRepository;
    }
}
