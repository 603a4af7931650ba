// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.models.TweetEntities: not served by Maven Central.
package com.twitter.sdk.android.core.models;

import java.util.Collections;
import java.util.List;

public class TweetEntities {
    public final List<UrlEntity> urls;
    public final List<MediaEntity> media;

    public TweetEntities(List<UrlEntity> urls, List<MediaEntity> media) {
        this.urls = urls == null ? Collections.<UrlEntity>emptyList() : urls;
        this.media = media == null ? Collections.<MediaEntity>emptyList() : media;
    }
}
