package com.norsarel.ao.core.control.tasker.twitter;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

/**
 * Interface used for tasker implementations responsible of logging-in
 * the user to Twitter.
 *
 */
public interface ITwitterLoginTasker {

    /**
     * HandleS twitter authentication onResult.
     *
     * @param requestCode request code
     * @param responseCode  response code
     * @param data the data
     */
    void onAuthorizeUser(int requestCode, int responseCode, Intent data);

    /**
     * Gets the callback which will handle onResult of user action over tweet (Fav/Rt).
     * @param activity the activity.
     * @return the on favorite action callback
     */
    Callback<Tweet> getOnFavoriteActionCallback(final Activity activity);
}
