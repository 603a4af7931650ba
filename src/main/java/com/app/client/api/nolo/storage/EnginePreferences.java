/*
 * Writes both tokens together to one private preferences file. Reads serve the access token from a
 * field that is filled lazily from that file.
 */
package com.app.client.api.nolo.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the customer's access and refresh tokens in shared preferences, with the access token
 * cached in memory.
 */
public class EnginePreferences {

    public static final String PREFS_NAME = "noloAuth";
    public static final String KEY_ACCESS = "access";
    public static final String KEY_REFRESH = "refresh";

    public SharedPreferences sharedPreferences;
    public String cachedAuth;

    public EnginePreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveTokens(String accessToken, String refreshToken) {
        sharedPreferences.edit().putString(KEY_ACCESS, accessToken).putString(KEY_REFRESH, refreshToken).apply();
        // The field must be refreshed here too. getAccessToken only reads the file while the field
        // is null, so a token already cached would otherwise keep being returned.
        cachedAuth = accessToken;
    }

    /**
     * The stored access token, or null when the customer is not signed in.
     */
    public String getAccessToken() {
        // Only a null field triggers a read. Once a token is found it stays cached until
        // saveTokens replaces it. With nothing stored, the lookup repeats on every call.
        if (cachedAuth == null) {
            cachedAuth = sharedPreferences.getString(KEY_ACCESS, null);
        }
        return cachedAuth;
    }
}
