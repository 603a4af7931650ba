/*
 * Passes a tweet id as a long, so receivers must read it with getLong.
 */
package app.navigation.args;

import app.navigation.args.base.BaseArgs;

public class TweetIdArgs extends BaseArgs {

    public TweetIdArgs(long tweetId) {
        super();
        bundle.putLong("tweet_id", tweetId);
    }
}
