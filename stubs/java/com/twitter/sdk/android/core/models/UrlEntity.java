// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.models.UrlEntity: not served by Maven Central.
package com.twitter.sdk.android.core.models;

public class UrlEntity {
    public final String url;

    public UrlEntity(String url) {
        this.url = url;
    }
}
