// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.Result: not served by Maven Central.
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
