/*
 * Turns Calendar values into display strings for dates, times and order promise times. Each
 * SimpleDateFormat pattern is chosen from the settings butler's US-locale and 24-hour-clock flags,
 * and the formatter is built with the culture-setting locale. Several methods delegate:
 * getFormattedOrderCreationTime and getFormattedPromiseTimeWithDateIfApplicable end in
 * getFormattedOrderPromiseTime, the interval method goes through the lowercased time method, and
 * getShortFormattedOrderDay combines isToday, isTomorrow and getFormattedDateOnly. A null calendar
 * gives a localized placeholder in the date-only, time-only and promise-time methods, and an empty
 * string in the slash date method.
 */
package com.norsarel.ao.core.control.formatter.impl;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.ITimeFormatter;
import com.unionjoints.engage.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class TimeFormatter implements ITimeFormatter {

    /**
     * Both fields are filled by the constructor, and every pattern choice reads settingsButler at
     * call time, so a changed setting takes effect on the next call.
     */
    @Inject public ISettingsButler settingsButler;
    @Inject public IStringsManager stringsManager;

    public TimeFormatter() {
        // Reads both dependencies from the component returned by EngageDaggerManager; the cast
        // requires that injector to be a DaggerEngageComponent, otherwise a ClassCastException is
        // thrown.
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        settingsButler = component.provideSettingsButlerProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();
    }

    @Override
    public String getFormattedBirthday(final Calendar calendar) {
        // The US order puts the abbreviated month first and other locales put the day first; the
        // month name itself comes from the culture-setting locale in getSimpleDateFormat.
        final String pattern = settingsButler.isLocaleUS() ? "MMM d" : "d MMM";
        SimpleDateFormat fmt = getSimpleDateFormat(pattern);
        return fmt.format(calendar.getTime());
    }

    @Override
    public String getFormattedDateOnly(final Calendar calendar, final boolean abbreviated) {
        if (calendar != null) {
            // The US pattern is built first and replaced below for non-US locales; abbreviated
            // selects MMM (short month name) over MMMM (full name).
            String pattern = abbreviated ? "MMM d" : "MMMM d";

            SimpleDateFormat fmt = getSimpleDateFormat(pattern);
            if (!settingsButler.isLocaleUS()) {
                pattern = abbreviated ? "d MMM" : "d MMMM";
                fmt = getSimpleDateFormat(pattern);
            }

            return fmt.format(calendar.getTime());
        } else {
            return stringsManager.get(R.string.TimeFormatter_No_Date);
        }
    }

    @Override
    public String getFormattedOrderCreationTime(final Calendar calendarUTC, final TimeZone currentTZ) {
        // Reinterprets the wall-clock fields of calendarUTC as a time in currentTZ: if calendarUTC
        // reads 14:30 and currentTZ is two hours ahead of UTC, the resulting instant is 12:30 UTC.
        // Seconds are zeroed so only hours and minutes carry over.
        Calendar calendarCurrentTZ = Calendar.getInstance(currentTZ);
        calendarCurrentTZ.set(Calendar.YEAR, calendarUTC.get(Calendar.YEAR));
        calendarCurrentTZ.set(Calendar.MONTH, calendarUTC.get(Calendar.MONTH));
        calendarCurrentTZ.set(Calendar.DATE, calendarUTC.get(Calendar.DATE));
        calendarCurrentTZ.set(Calendar.HOUR_OF_DAY, calendarUTC.get(Calendar.HOUR_OF_DAY));
        calendarCurrentTZ.set(Calendar.MINUTE, calendarUTC.get(Calendar.MINUTE));
        calendarCurrentTZ.set(Calendar.SECOND, 0);

        // Only the instant is copied into a default-zone calendar; the formatter then renders it
        // in the default time zone.
        Calendar finalCalendar = Calendar.getInstance();
        finalCalendar.setTimeInMillis(calendarCurrentTZ.getTimeInMillis());


        // Passing true lets a creation time on the current day appear as the localized Today text
        // plus the time.
        return getFormattedOrderPromiseTime(finalCalendar, true);
    }

    @Override
    public String getFormattedOrderDetailsTime(final Calendar calendar) {

        // The period after MMM is a literal, giving weekday, abbreviated month with a dot, day and
        // four-digit year.
        final String pattern = settingsButler.isLocaleUS() ? "EEEE, MMM. d yyyy" : "EEEE, d MMM. yyyy";
        SimpleDateFormat fmt = getSimpleDateFormat(pattern);
        return fmt.format(calendar.getTime());
    }


    @Override
    public String getFormattedOrderPromiseTime(final Calendar calendar, final boolean prependTodayToFormat) {
        String pattern;

        if (calendar == null) {
            return stringsManager.get(R.string.TimeFormatter_No_Date);
        } else {
            // Computed once and used both to pick the pattern and to decide below whether to
            // prepend the Today string.
            final boolean today = isToday(calendar);

            if (prependTodayToFormat) {
                // For today only the time is formatted, because the Today string is prepended
                // later; with a 24-hour clock this yields the Today text followed by " @ 14:05",
                // since @ is not a pattern letter and is printed as is.
                if (today) {
                    if (settingsButler.isClock24Hours()) {
                        pattern = " @ HH:mm";
                    } else {
                        pattern = " @ h:mm a";
                    }
                } else if (settingsButler.isClock24Hours()) {
                    if (settingsButler.isLocaleUS()) {
                        pattern = " MMM d @ HH:mm";
                    } else {
                        pattern = " d MMM @ HH:mm";
                    }
                } else {
                    if (settingsButler.isLocaleUS()) {
                        pattern = "MMM d @ h:mm a";
                    } else {
                        pattern = "d MMM @ h:mm a";
                    }
                }
            } else {
                // Without the Today prefix the time comes first and the day and month follow after
                // a comma, in US or day-first order.
                if (settingsButler.isClock24Hours()) {
                    if (settingsButler.isLocaleUS()) {
                        pattern = "HH:mm, MMM d";
                    } else {
                        pattern = "HH:mm, d MMM";
                    }
                } else {
                    if (settingsButler.isLocaleUS()) {
                        pattern = "h:mm a, MMM d";
                    } else {
                        pattern = "h:mm a, d MMM";
                    }
                }
            }
            SimpleDateFormat fmt = getSimpleDateFormat(pattern);
            // The Today string is added only when the caller asked for it and the calendar falls
            // on the current day.
            if (prependTodayToFormat && today) {
                return stringsManager.get(R.string.TimeFormatter_Today) + fmt.format(calendar.getTime());
            } else {
                return fmt.format(calendar.getTime());
            }
        }

    }

    @Override
    public String getFormattedPromiseTimeWithDateIfApplicable(final Calendar calendar) {
        final boolean today = isToday(calendar);

        // Today gets the bare time with no Today prefix. Any other day goes to
        // getFormattedOrderPromiseTime, and so does a null calendar, because isToday returns false
        // for it; that call then returns the No_Date string.
        if (today) {
            String pattern = settingsButler.isClock24Hours() ? "HH:mm" : "h:mm a";
            SimpleDateFormat fmt = getSimpleDateFormat(pattern);
            return fmt.format(calendar.getTime());
        } else {
            return getFormattedOrderPromiseTime(calendar, true);
        }
    }

    @Override
    public String getFormattedSlashyDateOnly(final Calendar calendar) {
        if (calendar != null) {
            // Numeric, zero-padded month and day, with the month first only for US.
            final String pattern = settingsButler.isLocaleUS() ? "MM/dd/yyyy" : "dd/MM/yyyy";
            SimpleDateFormat fmt = getSimpleDateFormat(pattern);
            return fmt.format(calendar.getTime());
        } else {
            return "";
        }
    }

    @Override
    public String getFormattedTimeInterval(final Calendar startCalendar, final Calendar endCalendar) {
        // Each end is formatted on its own, so a null end contributes the No_Time string.
        return getFormattedTimeOnlyWithLowerCasedMarker(startCalendar) + " - " + getFormattedTimeOnlyWithLowerCasedMarker(endCalendar);
    }

    @Override
    public String getFormattedTimeOnly(final Calendar calendar) {
        if (calendar != null) {
            String pattern = settingsButler.isClock24Hours() ? "HH:mm" : "h:mm a";

            SimpleDateFormat fmt = getSimpleDateFormat(pattern);
            return fmt.format(calendar.getTime());
        } else {
            return stringsManager.get(R.string.TimeFormatter_No_Time);
        }
    }

    @Override
    public String getFormattedTimeOnlyWithLowerCasedMarker(final Calendar calendar) {
        // Only the exact uppercase markers are changed, e.g. "9:05 PM" becomes "9:05 pm"; markers
        // spelled differently in other locales pass through unchanged.
        return getFormattedTimeOnly(calendar).replace("AM", "am").replace("PM", "pm");
    }

    @Override
    public String getLowerCaseMonth(final Calendar calendar) {
        // Always the English full month name, lowercased, whatever the culture setting.
        return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH).toLowerCase();
    }

    @Override
    public String getShortFormattedOrderDay(final Calendar orderPromiseTime) {
        if (isToday(orderPromiseTime)) {
            return stringsManager.get(R.string.Engage_PendingOrder_Today_At);
        } else if (isTomorrow(orderPromiseTime)) {
            return stringsManager.get(R.string.Engage_PendingOrder_Tomorrow_At);
        } else {
            // The fallback uses the full month name, then a space and the localized conjunction.
            return getFormattedDateOnly(orderPromiseTime, false) + " " + stringsManager.get(R.string.Engage_PendingOrder_Conjunction_At);
        }
    }

    /**
     * A new SimpleDateFormat is created on every call, so no formatter state is shared between
     * calls; it uses the culture-setting locale and the default time zone.
     */
    public final SimpleDateFormat getSimpleDateFormat(final String format) {
        return new SimpleDateFormat(format, settingsButler.getLocaleFromCultureSetting());
    }

    @Override
    public boolean isToday(final Calendar orderPromiseTime) {
        // Compares era, year and day of year of the current time with those of the given calendar
        // read in its own zone; a null calendar yields false.
        final Calendar today = Calendar.getInstance();
        return (orderPromiseTime != null
                && today.get(Calendar.ERA) == orderPromiseTime.get(Calendar.ERA)
                && today.get(Calendar.YEAR) == orderPromiseTime.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == orderPromiseTime.get(Calendar.DAY_OF_YEAR));
    }

    @Override
    public boolean isTomorrow(final Calendar orderPromiseTime) {
        final Calendar tomorrow = Calendar.getInstance();
        // Moves a copy of the instant back 24 hours and asks isToday, e.g. 23:00 tomorrow becomes
        // 23:00 today and returns true. The argument must be non-null because its millis are read
        // directly.
        tomorrow.setTimeInMillis(orderPromiseTime.getTimeInMillis());
        tomorrow.add(Calendar.HOUR, -24);
        return isToday(tomorrow);
    }


}
