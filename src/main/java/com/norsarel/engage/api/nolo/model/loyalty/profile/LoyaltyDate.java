package com.norsarel.engage.api.nolo.model.loyalty.profile;

import c.h.c.d0.b;

/**
 * Pairs a date string with its locale; both are kept as received and never parsed here.
 */
public class LoyaltyDate {
    @b("date")
    private String date;
    @b("locale")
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
