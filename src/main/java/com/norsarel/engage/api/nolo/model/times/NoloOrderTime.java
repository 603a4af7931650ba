/*
 * One offered order time, with a flag for carry-over times. NoloOrderTimeGroup reads the calendar
 * and the flag when it searches its list.
 */
package com.norsarel.engage.api.nolo.model.times;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NoloOrderTime {

    /**
     * This flag has no setter, so it is only filled from JSON and is false otherwise.
     */
    @SerializedName("IsCarryOver")
    private boolean isCarryOver;

    @SerializedName("Time")
    private Calendar time;

    public NoloOrderTime() {
    }

    public NoloOrderTime(Calendar time) {
        this.time = time;
    }

    public Calendar getAsCalendar() {
        return time;
    }

    /**
     * Throws NullPointerException when time is null, for example after the empty constructor when
     * setTime was never called.
     */
    public long getAsMillis() {
        return time.getTimeInMillis();
    }

    public boolean isCarryOver() {
        return isCarryOver;
    }

    public void setTime(Calendar time) {
        this.time = time;
    }
}
