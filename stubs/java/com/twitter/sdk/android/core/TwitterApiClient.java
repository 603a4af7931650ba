// Stand-in for Twitter Kit (twitter-core 3.x) com.twitter.sdk.android.core.TwitterApiClient: not served by Maven
// Central. Its calls go to the app's server setting (the stand-in server on this machine) instead of the Twitter API
// host, and read the answers as the kit does (snake_case JSON, callbacks on the main thread).
package com.twitter.sdk.android.core;

import app.config.AppConfiguration;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.services.StatusesService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    final Retrofit retrofit;

    public TwitterApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConfiguration.serverUrl("https://api.twitter.com/"))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                .build();
    }

    /**
     * Makes a new proxy on every call; the kit caches one per service class.
     */
    public StatusesService getStatusesService() {
        return retrofit.create(StatusesService.class);
    }
}
