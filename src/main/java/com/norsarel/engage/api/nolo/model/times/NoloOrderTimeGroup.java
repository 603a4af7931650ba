/*
 * Groups the order times for one date, mapped from a JSON Key/Value pair. Its lookups test whether
 * an instant matches a slot and return the first slot, the last slot, or the last slot of the
 * leading carry-over run. All of these work on list position, so they depend on the order in which
 * the times arrive.
 */
package com.norsarel.engage.api.nolo.model.times;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.List;

public class NoloOrderTimeGroup {

    @SerializedName("Key")
    private Calendar date;

    @SerializedName("Value")
    private List<NoloOrderTime> times;

    public NoloOrderTimeGroup() {
    }

    public NoloOrderTimeGroup(Calendar date, List<NoloOrderTime> times) {
        this.date = date;
        this.times = times;
    }

    /**
     * Converts millis in the default time zone and compares only the day of month with date, then
     * the hour and minute of each slot; seconds are ignored. For example, 14:30:45 on the 5th
     * matches a 14:30 slot in a group dated the 5th. A null date always throws, and null times
     * throw only when the day matches.
     */
    public boolean containsTime(long millis) {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);

        boolean result = false;
        if (c.get(Calendar.DAY_OF_MONTH) == date.get(Calendar.DAY_OF_MONTH)) {

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            for (NoloOrderTime time : times) {

                Calendar t = time.getAsCalendar();
                if (t.get(Calendar.HOUR_OF_DAY) == hour && t.get(Calendar.MINUTE) == minute) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

	public Calendar getDate() {
		return date;
	}

    /**
     * Returns null when the list is null or empty.
     */
    public NoloOrderTime getFirstTime() {
        NoloOrderTime result = null;
        if (times != null && !times.isEmpty()) {
            result = times.get(0);
        }
        return result;
    }

    /**
     * Returns the last slot in the unbroken run of carry-over slots at the start of the list, or
     * null if the first slot is not a carry-over slot. For example, the flags [true, true, false,
     * true] give index 1.
     */
    public NoloOrderTime getLastCarryoverTime() {

        NoloOrderTime result = null;

        if (times != null && !times.isEmpty()) {
            NoloOrderTime first = times.get(0);
            if (first.isCarryOver()) {
                int len = times.size();
                NoloOrderTime time;
                // The loop starts at 1 because index 0 is already known to be a carry-over slot;
                // the first slot that is not a carry-over slot ends the run.
                for (int i = 1; i < len; i++) {
                    time = times.get(i);
                    if (!time.isCarryOver()) {
                        result = times.get(i - 1);
                        break;
                    }
                }
                // No slot without the flag was found, so the whole list is carry-over and the last
                // element ends the run.
                if (result == null) {
                    result = times.get(len - 1);
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the list is null or empty.
     */
    public NoloOrderTime getLastTime() {
        NoloOrderTime result = null;
        if (times != null && !times.isEmpty()) {
            result = times.get(times.size() - 1);
        }
        return result;
    }

    public List<NoloOrderTime> getTimes() {
        return times;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }

    public void setTimes(List<NoloOrderTime> times) {
        this.times = times;
    }
}
