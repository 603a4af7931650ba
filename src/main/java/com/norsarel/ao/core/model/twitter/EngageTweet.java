/*
 * Turns a Twitter SDK Tweet into a flat object that can be passed in a Parcel. The Tweet
 * constructor copies the author, date and id and decodes HTML entities in the text. When the tweet
 * has media, it also takes the first media image URL and strips the link URLs from the text.
 * Parcel writing and the Parcel constructor share one field order, and clone copies every field
 * into a new instance.
 */
package com.norsarel.ao.core.model.twitter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.twitter.sdk.android.core.models.MediaEntity;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.TweetEntities;
import com.twitter.sdk.android.core.models.UrlEntity;

import java.util.List;

public class EngageTweet implements Parcelable, Cloneable {

  public String createdAt;
  public String userName;
  public String screenName;
  public String userProfileImageUrl;
  /**
   * Stays empty rather than null when the tweet has no media.
   */
  public String mediaImageUrl = "";
  public String text;
  public long   tweetId;

  public EngageTweet(Tweet status) {
    this.tweetId = status.id;
    this.createdAt = status.createdAt;
    this.userName = status.user.name;
    this.screenName = status.user.screenName;
    // Must run before parseTweetText, which reads this.text; for example "Fish &amp; chips"
    // becomes "Fish & chips".
    this.text = parseHtmlCharacters(status.text);
    this.userProfileImageUrl = parseTwitterUserImageUrl(status);
    List<MediaEntity> mediaEntities = status.entities.media;
    if (mediaEntities != null && !mediaEntities.isEmpty()) {
      this.mediaImageUrl = mediaEntities.get(0).mediaUrlHttps;
      this.text = parseTweetText(status.entities);
    }
  }

  private String parseHtmlCharacters(String text) {
    return Html.fromHtml(text).toString();
  }

  private String parseTweetText(TweetEntities t) {
    String text = this.text;
    if (t.urls != null && !t.urls.isEmpty()) {
      for (UrlEntity entity : t.urls) {
        text = text.replace(entity.url, "");
      }
    }
    return text;
  }

  private String parseTwitterUserImageUrl(Tweet status) {
    return status.user.profileImageUrlHttps;
  }

  // Parcelable Interface

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.createdAt);
    dest.writeString(this.userName);
    dest.writeString(this.screenName);
    dest.writeString(this.userProfileImageUrl);
    dest.writeString(this.text);
    dest.writeString(this.mediaImageUrl);
    dest.writeLong(this.tweetId);
  }

  public EngageTweet() {
  }

  public EngageTweet(Parcel in) {
    this.createdAt = in.readString();
    this.userName = in.readString();
    this.screenName = in.readString();
    this.userProfileImageUrl = in.readString();
    this.text = in.readString();
    this.mediaImageUrl = in.readString();
    this.tweetId = in.readLong();
  }

  public static final Creator<EngageTweet> CREATOR = new Creator<EngageTweet>() {
    @Override
    public EngageTweet createFromParcel(Parcel source) {
      return new EngageTweet(source);
    }

    @Override
    public EngageTweet[] newArray(int size) {
      return new EngageTweet[size];
    }
  };

  // Cloneable Interface

  @Override
  public EngageTweet clone() {
    try {
      super.clone();
      // Each copied field is an immutable String or a long, so sharing the references still gives
      // an independent copy.
      EngageTweet t = new EngageTweet();
      t.createdAt = this.createdAt;
      t.userName = this.userName;
      t.screenName = this.screenName;
      t.userProfileImageUrl = this.userProfileImageUrl;
      t.text = this.text;
      t.mediaImageUrl = this.mediaImageUrl;
      t.tweetId = this.tweetId;
      return t;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return new EngageTweet();
  }
}
