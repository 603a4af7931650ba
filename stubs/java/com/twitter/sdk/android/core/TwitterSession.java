// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.TwitterSession: not served by Maven Central.
package com.twitter.sdk.android.core;

/** A signed-in Twitter user; only named as a callback type by the app. */
public class TwitterSession {
}
