// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.models.MediaEntity: not served by Maven Central.
package com.twitter.sdk.android.core.models;

public class MediaEntity extends UrlEntity {
    public final String mediaUrlHttps;

    public MediaEntity(String url, String mediaUrlHttps) {
        super(url);
        this.mediaUrlHttps = mediaUrlHttps;
    }
}
