/*
 * Builds a check-in payload that Gson serializes from a destination and an intent code. The
 * constructor fixes the application name and the mobile origin type, so callers supply only those
 * two values.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("SpellCheckingInspection")
public class NoloCheckInOrder {

    private static final String APPLICATION_NAME = "AOLAndroid";
    private static final int ORIGIN_TYPE_MOBILE = 2;

    /**
     * Intent codes callers pass as checkInIntent; the constructor does not check that the value is
     * one of these.
     */
    public static final int CHECK_IN_INTENT_DRIVE_THRU = 0;
    public static final int CHECK_IN_INTENT_EAT_IN = 1;
    public static final int CHECK_IN_INTENT_CARRY_OUT = 2;
    public static final int CHECK_IN_INTENT_CURB_SIDE = 3;

    @SerializedName("Destination") public int destination;
    @SerializedName("ApplicationName") private String applicationName;
    @SerializedName("OriginType") private int originType;
    @SerializedName("Intent") public int intent;

    public NoloCheckInOrder(int destination, int checkInIntent) {
        this.destination = destination;
        applicationName = APPLICATION_NAME;
        originType = ORIGIN_TYPE_MOBILE;
        this.intent = checkInIntent;
    }
}
