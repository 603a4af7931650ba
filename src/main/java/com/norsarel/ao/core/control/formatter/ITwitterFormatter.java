/*
 * Contract for a tweet's screen name and its dated text as a SpannableString in a given colour.
 */
package com.norsarel.ao.core.control.formatter;

import android.text.SpannableString;

import com.norsarel.ao.core.model.twitter.EngageTweet;

public interface ITwitterFormatter {
    String getScreenName(EngageTweet tweet);
    SpannableString getTweetTextWithDate(EngageTweet tweet, int textColor);
}
