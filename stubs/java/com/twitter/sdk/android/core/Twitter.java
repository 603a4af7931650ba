// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.Twitter: not served by Maven Central.
package com.twitter.sdk.android.core;

/** The kit's singleton: keeps the configuration it was started with and its logger. */
public class Twitter {
    static volatile Twitter instance;
    static final Logger DEFAULT_LOGGER = new DefaultLogger(android.util.Log.INFO);

    final TwitterConfig config;
    final Logger logger;

    Twitter(TwitterConfig config) {
        this.config = config;
        this.logger = config.logger != null ? config.logger : DEFAULT_LOGGER;
    }

    public static void initialize(TwitterConfig config) {
        synchronized (Twitter.class) {
            if (instance == null) {
                instance = new Twitter(config);
            }
        }
    }

    public static Logger getLogger() {
        return instance == null ? DEFAULT_LOGGER : instance.logger;
    }
}
