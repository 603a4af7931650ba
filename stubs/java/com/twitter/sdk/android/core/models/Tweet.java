// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.models.Tweet: not served by Maven Central.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final String createdAt;
    public final long id;
    public final String text;
    public final String lang;
    public final User user;
    public final TweetEntities entities;

    public Tweet(String createdAt, long id, String text, String lang, User user, TweetEntities entities) {
        this.createdAt = createdAt;
        this.id = id;
        this.text = text;
        this.lang = lang;
        this.user = user;
        this.entities = entities;
    }
}
