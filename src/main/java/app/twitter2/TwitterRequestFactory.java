package app.twitter2;

import com.twitter.sdk.android.tweetui.UserTimeline;

/**
 * Creates Twitter requests.
 */
public interface TwitterRequestFactory {

    /**
     * Creates a Twitter request for the given text.
     *
     * @param text The text to create the request for.
     */
    UserTimeline createRequest(String text);
}
