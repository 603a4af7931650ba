// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.Callback: not served by Maven Central.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/** Answer of a Twitter request: success with a Result, or failure with a TwitterException. */
public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<>(response.body(), response));
        } else {
            // The kit gives a TwitterApiException holding the response here, not a plain
            // TwitterException.
            failure(new TwitterException("HTTP " + response.code()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(new TwitterException(t.getMessage(), t));
    }
}
