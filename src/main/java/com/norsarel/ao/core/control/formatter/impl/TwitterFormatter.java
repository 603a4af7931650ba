/*
 * Formats tweets for display: a screen name with an @ prefix, and the tweet text preceded by a
 * coloured age label such as "5m • ". The age is taken from the createdAt string parsed with
 * DATE_TIME_RFC822. Recent tweets show their age in seconds, minutes or hours, and older or future
 * tweets show a date.
 */
package com.norsarel.ao.core.control.formatter.impl;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.norsarel.ao.core.control.formatter.ITwitterFormatter;
import com.norsarel.ao.core.model.twitter.EngageTweet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements {@link ITwitterFormatter}.
 */
public class TwitterFormatter implements ITwitterFormatter {

    /**
     * Both formatters are static and shared by every instance. RELATIVE_DATE_FORMAT has its
     * pattern set with applyPattern before each use, so its constructor pattern never decides any
     * output.
     */
    public static final SimpleDateFormat DATE_TIME_RFC822 = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
    public static final SimpleDateFormat RELATIVE_DATE_FORMAT = new SimpleDateFormat(
            "MMM dd", Locale.ENGLISH);

    public TwitterFormatter() {
    }

    @Override
    public String getScreenName(final EngageTweet engageTweet) {
        // A null screen name gives an empty string rather than a bare @.
        return engageTweet.screenName != null ? "@" + engageTweet.screenName : "";
    }

    @Override
    public SpannableString getTweetTextWithDate(final EngageTweet tweet,
                                                final int color) {

        String date = "";

        if (tweet != null && tweet.createdAt != null) {
            // The first parse only checks that createdAt matches the pattern; the date label is
            // built only when it does.
            boolean isValidDate = false;
            try {
                DATE_TIME_RFC822.parse(tweet.createdAt).getTime();
                isValidDate = true;
            } catch (final ParseException pe) {

            }

            if (isValidDate) {
                long tweetTime = -1L;
                if (tweet.createdAt != null) {
                    try {
                        tweetTime = DATE_TIME_RFC822.parse(tweet.createdAt)
                                .getTime();
                    } catch (final ParseException pe) {

                    }
                }
                long deltaSeconds;

                final long currentTimeMillis = System.currentTimeMillis();
                // deltaSeconds holds the difference in milliseconds, as the thresholds below
                // assume.
                deltaSeconds = currentTimeMillis - tweetTime;

                if (deltaSeconds >= 0) {
                    // The thresholds are one minute, one hour and one day in milliseconds, and
                    // integer division truncates: 45,000 gives "45s", 150,000 gives "2m",
                    // 7,500,000 gives "2h".
                    if (deltaSeconds < 60000) {
                        date = ((int) (deltaSeconds / 1000) + "s");
                    } else if (deltaSeconds < 3600000) {
                        date = ((int) (deltaSeconds / 60000) + "m");
                    } else if (deltaSeconds < 86400000) {
                        date = ((int) (deltaSeconds / 3600000) + "h");
                    } else {
                        Calendar currentTimestamp = Calendar.getInstance();
                        currentTimestamp.setTimeInMillis(currentTimeMillis);
                        Calendar tweetTimestamp = Calendar.getInstance();
                        tweetTimestamp.setTimeInMillis(tweetTime);
                        Date parsedDate = new Date(tweetTime);

                        // Tweets from the current year show month and day; older ones get a
                        // numeric date with a two-digit year.
                        if (currentTimestamp.get(Calendar.YEAR) ==
                                tweetTimestamp.get(Calendar.YEAR)) {
                            RELATIVE_DATE_FORMAT.applyPattern("MMM dd");
                            date = RELATIVE_DATE_FORMAT.format(parsedDate);
                        } else {
                            RELATIVE_DATE_FORMAT.applyPattern("MM/dd/yy");
                            date = RELATIVE_DATE_FORMAT.format(parsedDate);
                        }
                    }
                } else {
                    // A createdAt later than now also gets the numeric date form.
                    RELATIVE_DATE_FORMAT.applyPattern("MM/dd/yy");
                    date = RELATIVE_DATE_FORMAT.format(new Date(
                            tweetTime));
                }

                date += " \u2022 ";
            }

        }
        StringBuilder sb = new StringBuilder();
        // A null tweet contributes no text, matching the check above.
        CharSequence textWithDate = sb.append(date).append(tweet != null ? tweet.text : "");

        SpannableString spannable = new SpannableString(textWithDate);

        if (!date.isEmpty()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            // The span stops one character short of the label's end, so the trailing space stays
            // uncoloured: for "5m • " it colours the first four characters, "5m •".
            spannable.setSpan(colorSpan, 0, date.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return spannable;
    }
}
