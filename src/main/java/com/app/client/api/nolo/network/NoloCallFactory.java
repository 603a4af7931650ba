/*
 * Builds one OkHttpClient at construction and hands every call to it. Its interceptors run in the
 * order added: first the shared headers, then the signed-in customer's token.
 */
package com.app.client.api.nolo.network;

import android.content.Context;

import app.net.headers.HeaderInterceptor;

import com.app.client.api.nolo.storage.EnginePreferences;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the ordering server's calls: each request gets the client's fixed headers and, once the
 * customer is signed in, the stored access token.
 */
public class NoloCallFactory implements Call.Factory {

    public static final String ACCESS_TOKEN_HEADER = "X-Api-AccessToken";

    private final OkHttpClient client;

    public NoloCallFactory(String baseUrl, HashMap<String, String> headers, EnginePreferences tokenStore, boolean testMode, Context context) {
        client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(headers, context, testMode))
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The token is read on every request, not once at construction. Tokens saved
                    // after sign-in therefore apply to later calls without rebuilding the client.
                    // A null or empty token leaves the request unchanged.
                    String accessToken = tokenStore.getAccessToken();
                    if (accessToken != null && !accessToken.isEmpty()) {
                        request = request.newBuilder().header(ACCESS_TOKEN_HEADER, accessToken).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    @Override
    public Call newCall(Request request) {
        return client.newCall(request);
    }
}
