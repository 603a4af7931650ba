/*
 * Contract for formatting Calendar values as order creation, detail and promise times, times,
 * dates, birthdays and intervals, plus today and tomorrow checks and a lower-case month.
 */
package com.norsarel.ao.core.control.formatter;

import java.util.Calendar;
import java.util.TimeZone;

public interface ITimeFormatter {
    /**
     * Only creation time also takes the site's TimeZone.
     */
    String getFormattedOrderCreationTime(Calendar calendar, TimeZone siteTimeZone);
    String getFormattedOrderDetailsTime(Calendar calendarToFormat);
    String getFormattedOrderPromiseTime(Calendar promiseCalendar, boolean isDeliveryOrder);
    String getFormattedPromiseTimeWithDateIfApplicable(Calendar now);
    String getFormattedTimeOnlyWithLowerCasedMarker(Calendar calendar);
    String getFormattedTimeOnly(Calendar calendar);
    String getFormattedBirthday(Calendar calendar);
    String getFormattedDateOnly(Calendar calendar, boolean includeInitialComma);
    String getFormattedSlashyDateOnly(Calendar calendar);
    String getFormattedTimeInterval(Calendar startTime, Calendar endTime);
    String getShortFormattedOrderDay(Calendar orderDay);

    boolean isToday(Calendar calendarToCheck);
    boolean isTomorrow(Calendar calendarToCheck);
    String getLowerCaseMonth(Calendar month);
}
