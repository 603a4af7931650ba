// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.TwitterConfig: not served by Maven Central.
package com.twitter.sdk.android.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public class TwitterConfig {
    final Context context;
    final Logger logger;
    final TwitterAuthConfig twitterAuthConfig;
    final ExecutorService executorService;
    final Boolean debug;

    /**
     * Public in this stub; the kit builds a TwitterConfig only through TwitterConfig.Builder.
     */
    public TwitterConfig(Context context, Logger logger, TwitterAuthConfig twitterAuthConfig,
            ExecutorService executorService, Boolean debug) {
        this.context = context;
        this.logger = logger;
        this.twitterAuthConfig = twitterAuthConfig;
        this.executorService = executorService;
        this.debug = debug;
    }
}
