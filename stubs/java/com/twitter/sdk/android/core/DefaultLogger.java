// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.DefaultLogger: not served by Maven Central.
package com.twitter.sdk.android.core;

import android.util.Log;

/** Writes to logcat at or above the given android.util.Log level. */
public class DefaultLogger implements Logger {
    private final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (logLevel <= Log.DEBUG) Log.d(tag, text);
    }

    @Override
    public void e(String tag, String text) {
        if (logLevel <= Log.ERROR) Log.e(tag, text);
    }
}
