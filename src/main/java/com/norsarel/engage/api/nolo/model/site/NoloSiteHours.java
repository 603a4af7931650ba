/*
 * Describes one day's opening and delivery hours for a site, either read by Gson or filled through
 * setters. The site has one opening and closing pair with its own closed flag. Delivery has two
 * separate windows with a second, separate closed flag.
 */
package com.norsarel.engage.api.nolo.model.site;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NoloSiteHours {

    /**
     * Days run from 0 for Sunday to 6 for Saturday, one less than java.util.Calendar's SUNDAY=1 to
     * SATURDAY=7. Subtract 1 from a Calendar day before comparing it with dayOfWeek.
     */
    public static final int DAY_OF_WEEK_SUNDAY = 0;
    public static final int DAY_OF_WEEK_MONDAY = 1;
    public static final int DAY_OF_WEEK_TUESDAY = 2;
    public static final int DAY_OF_WEEK_WEDNESDAY = 3;
    public static final int DAY_OF_WEEK_THURSDAY = 4;
    public static final int DAY_OF_WEEK_FRIDAY = 5;
    public static final int DAY_OF_WEEK_SATURDAY = 6;

    @SerializedName("ClosingTime")
    public Calendar closingTime;

    @SerializedName("DayOfWeek")
    public int dayOfWeek;

    @SerializedName("IsClosed")
    public boolean isClosed;

    @SerializedName("OpeningTime")
    public Calendar openingTime;

    /**
     * Two delivery windows per day. Any of the four Calendars may be null when absent from the
     * JSON, and no code here checks that a start comes before its end.
     */
    @SerializedName("Delivery1Start")
    private Calendar delivery1Start;

    @SerializedName("Delivery1End")
    private Calendar delivery1End;

    @SerializedName("Delivery2Start")
    private Calendar delivery2Start;

    @SerializedName("Delivery2End")
    private Calendar delivery2End;

    /**
     * Independent of isClosed: either flag can be true while the other is false.
     */
    @SerializedName("IsClosedForDelivery")
    private boolean isClosedForDelivery;

    /**
     * Returns the held Calendar itself, not a copy, so changing the returned object changes this
     * record. The same holds for every Calendar getter here.
     */
    public Calendar getClosingTime() {
        return closingTime;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public Calendar getDelivery1End() {
        return delivery1End;
    }

    public Calendar getDelivery1Start() {
        return delivery1Start;
    }

    public Calendar getDelivery2End() {
        return delivery2End;
    }

    public Calendar getDelivery2Start() {
        return delivery2Start;
    }

    public Calendar getOpeningTime() {
        return openingTime;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isClosedForDelivery() {
        return isClosedForDelivery;
    }

    public void setClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public void setClosedForDelivery(boolean closedForDelivery) {
        isClosedForDelivery = closedForDelivery;
    }

    public void setClosingTime(Calendar closingTime) {
        this.closingTime = closingTime;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDelivery1End(Calendar delivery1End) {
        this.delivery1End = delivery1End;
    }

    public void setDelivery1Start(Calendar delivery1Start) {
        this.delivery1Start = delivery1Start;
    }

    public void setDelivery2End(Calendar delivery2End) {
        this.delivery2End = delivery2End;
    }

    public void setDelivery2Start(Calendar delivery2Start) {
        this.delivery2Start = delivery2Start;
    }

    public void setOpeningTime(Calendar openingTime) {
        this.openingTime = openingTime;
    }

}
