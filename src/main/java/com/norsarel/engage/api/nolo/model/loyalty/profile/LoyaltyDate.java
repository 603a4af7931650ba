/*
 * Gson target for a date sent as two strings, the date text and its locale; the getters return
 * both as they arrived, or null when a key is absent.
 */
package com.norsarel.engage.api.nolo.model.loyalty.profile;

import com.google.gson.annotations.SerializedName;

public class LoyaltyDate {
    @SerializedName("date")
    private String date;
    @SerializedName("locale")
    private String locale;

    @SuppressWarnings("unused")
    public String getDate() {
        return date;
    }

    @SuppressWarnings("unused")
    public String getLocale() {
        return locale;
    }
}
