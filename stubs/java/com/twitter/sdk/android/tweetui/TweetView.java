// Stand-in for Twitter Kit (tweet-ui 3.x) com.twitter.sdk.android.tweetui.TweetView: not served by Maven Central.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

/** Shows the tweet's text. */
public class TweetView extends LinearLayout {
    final Tweet tweet;
    Callback<Tweet> actionCallback;

    public TweetView(Context context, Tweet tweet, int styleResId) {
        super(context);
        this.tweet = tweet;
        // styleResId is ignored and only the text is shown; the kit's view applies that style.
        TextView text = new TextView(context);
        text.setText(tweet.text);
        addView(text);
    }

    public void setOnActionCallback(Callback<Tweet> actionCallback) {
        this.actionCallback = actionCallback;
    }
}
