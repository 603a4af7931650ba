// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.Logger: not served by Maven Central.
package com.twitter.sdk.android.core;

/**
 * The kit's Logger also declares v, i, w, isLoggable and log-level methods.
 */
public interface Logger {
    void d(String tag, String text);

    void e(String tag, String text);
}
