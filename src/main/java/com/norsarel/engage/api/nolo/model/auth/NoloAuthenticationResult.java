/*
 * Gson model of a sign-in reply carrying access and refresh tokens and the auth response.
 */
package com.norsarel.engage.api.nolo.model.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Tokens and customer details returned by a sign-in.
 */
public class NoloAuthenticationResult {

    /**
     * Any field missing from the JSON stays null; callers check before use.
     */
    @SerializedName("AccessToken")
    public String accessToken;

    @SerializedName("RefreshToken")
    public String refreshToken;

    /**
     * The nested object is parsed into NoloAuthResponse.
     */
    @SerializedName("AuthResponse")
    public NoloAuthResponse authResponse;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public NoloAuthResponse getAuthResponse() {
        return authResponse;
    }
}
