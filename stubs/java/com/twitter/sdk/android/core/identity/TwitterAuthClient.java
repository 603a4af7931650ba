// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.identity.TwitterAuthClient: not served by Maven Central.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs a user in to Twitter. There is no Twitter here: authorize answers at once with the session
 * of the account a run gives in {@link #session}, or fails when none is given.
 */
public class TwitterAuthClient {
    /** The signed-in account a run gives; null means no one can sign in. */
    public static volatile TwitterSession session;

    /**
     * The kit rejects a null activity or callback and skips a finishing activity; this stub
     * ignores the activity.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession account = session;
        if (account != null) {
            callback.success(new Result<>(account, null));
        } else {
            callback.failure(new TwitterAuthException("Authorize failed."));
        }
    }

    /** No sign-in activity is started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
