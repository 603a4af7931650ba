/*
 * Turns a site's hours, status, special events and phone number into display strings and a dial
 * URI, using the injected strings manager and time formatter. Each method that needs "now" takes a
 * fresh Calendar and shifts it into the site's zone with applySiteTimeZone. It then looks up
 * today's hours through getCurrentHours, or through findActiveSpecialEvent with a weekly fallback,
 * and compares times. A site status other than 0 reads as closed in the delivery, per-day and
 * current-day texts. The two Calendar extensions at the end decide whether the current time falls
 * inside an opening or delivery window.
 */
package com.norsarel.ao.core.control.formatter.impl

import android.net.Uri
import app.di.applySiteTimeZone
import app.di.convertSpecialEventToHours
import app.di.findActiveSpecialEvent
import app.di.getCurrentHours
import app.di.isOneDayApart
import app.di.isTimeAfter
import app.di.isTimeBefore
import app.di.normalizeDayOfWeek
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.formatter.ISiteFormatter
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.norsarel.engage.api.nolo.model.site.NoloSiteHours
import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent
import com.unionjoints.engage.R
import java.util.Calendar
import javax.inject.Inject

class SiteFormatter : ISiteFormatter {

    @Inject
    lateinit var stringsManager: IStringsManager

    @Inject
    lateinit var timeFormatter: ITimeFormatter

    /**
     * Takes instances straight from the component's providers, so both fields are set once the
     * constructor returns; the cast throws if the injector is any other component type.
     */
    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            stringsManager = provideStringsManagerProvider.get()
            timeFormatter = provideTimeFormatterProvider.get()
        }
    }

    /**
     * Gives the delivering-now text only when all of these hold: the site has hours, its status is
     * 0, today's entry is open for delivery, now is inside the opening window, and now is inside
     * at least one delivery window. Every other branch gives the not-delivering text.
     */
    override fun getCurrentDeliveryText(site: NoloSite): String {
        with(site) {
            // When the site doesn't have hours or the site is not open, simply display "not delivering now"
            if (!hasHours() || status != 0) {
                return stringsManager.get(R.string.SiteHours_NotDeliveringNow)
            }

            val currentDateCalendar = Calendar.getInstance().apply {
                applySiteTimeZone(site, this)
            }

            // If the current hour is closed or closed for delivery, simply display "not delivering now"
            val hour = getCurrentHours(site, currentDateCalendar).siteHours
            if (hour.isClosed || hour.isClosedForDelivery) {
                return stringsManager.get(R.string.SiteHours_NotDeliveringNow)
            }

            // Grab the opening/closing times & the delivery times
            val openTime = hour.openingTime
            val closeTime = hour.closingTime
            val delv1 = hour.delivery1Start
            val delv1End = hour.delivery1End
            val delv2 = hour.delivery2Start
            val delv2End = hour.delivery2End

            // Determine if we are open at this time
            val timeInclusive = openTime?.shouldBeInclusive(closeTime) == true

            // The inclusive flag covers opening windows that pass midnight. With open 17:00 and
            // close 01:00, a check at 23:30 passes on the after-start test alone, even though
            // 23:30 is not before 01:00.
            val openNow = currentDateCalendar.isCurrentTimeWithinRange(
                    startTime = openTime,
                    endTime = closeTime,
                    isInclusive = timeInclusive
            )

            if (!openNow) {
                return stringsManager.get(R.string.SiteHours_NotDeliveringNow)
            } else {
                // Determine if we are delivering at this time
                val deliv1Inclusive = delv1?.shouldBeInclusive(delv1End) == true
                // Each delivery window gets its own flag, since one may wrap and the other may
                // not. A null start makes the flag false, and the strict check then fails, so a
                // missing window never counts as delivering.
                val deliv2Inclusive = delv2?.shouldBeInclusive(delv2End) == true

                val deliv1Now = currentDateCalendar.isCurrentTimeWithinRange(
                        startTime = delv1,
                        endTime = delv1End,
                        isInclusive = deliv1Inclusive
                )
                val deliv2Now = currentDateCalendar.isCurrentTimeWithinRange(
                        startTime = delv2,
                        endTime = delv2End,
                        isInclusive = deliv2Inclusive
                )
                // Being open is not enough: with open 11:00–22:00 and only delivery 1 set to
                // 17:00–21:00, a check at 12:00 gives the not-delivering text.
                return if (deliv1Now || deliv2Now) {
                    stringsManager.get(R.string.SiteHours_DeliveringNow)
                } else {
                    stringsManager.get(R.string.SiteHours_NotDeliveringNow)
                }
            }
        }
    }


    /**
     * Puts the stored number into a tel: URI as it stands. A null site, or one without a phone
     * number, gives null.
     */
    override fun getPhoneUri(site: NoloSite?) = if (site?.hasPhoneNumber() == true) {
        Uri.parse("tel:${site.phoneNumber}")
    } else {
        null
    }

    override fun getHourStringForSiteHour(site: NoloSite, hours: NoloSiteHours): String {
        stringsManager.get(R.string.SiteHours_ClosedText)
        with(hours) {
            val openTime = openingTime
            val closeTime = closingTime

            // The closed text is shown for any non-zero status, even when the day itself is marked
            // open.
            return if (site.status == 0 && !isClosed) {
                // When isOneDayApart holds for the pair, the open-all-day text replaces a
                // formatted interval.
                if (closingTime.isOneDayApart(openingTime)) {
                    stringsManager.get(R.string.SiteHours_OpenAllDay)
                } else {
                    timeFormatter.getFormattedTimeInterval(openTime, closeTime)
                }
            } else {
                stringsManager.get(R.string.SiteHours_ClosedText)
            }
        }
    }

    /**
     * Both bounds are required; if either is missing, the no-delivery string is returned instead
     * of a half interval.
     */
    override fun getHourStringForDelivery1(hours: NoloSiteHours): String {
        return if (hours.delivery1Start != null && hours.delivery1End != null) {
            timeFormatter.getFormattedTimeInterval(hours.delivery1Start, hours.delivery1End)
        } else {
            stringsManager.get(R.string.Site_Details_Delivery_Hour_No_Delivery)
        }
    }

    /**
     * Unlike the first window, a missing bound here yields null rather than text, so the caller
     * decides whether to show a second row.
     */
    override fun getHourStringForDelivery2(hours: NoloSiteHours): String? {
        return if (hours.delivery2Start != null && hours.delivery2End != null) {
            timeFormatter.getFormattedTimeInterval(hours.delivery2Start, hours.delivery2End)
        } else null
    }

    override fun getDayOfWeekAsString(hours: NoloSiteHours): String {
        // Passes dayOfWeek plus one as the format argument, so a stored 0 is formatted as 1.
        return stringsManager.get(R.string.Site_Details_DayOfWeek_, hours.dayOfWeek + 1)
    }

    /**
     * Formats today's open–close interval with no check of site status or the closed flag; only a
     * site without hours gets the closed text.
     */
    override fun getTodayStoreHours(site: NoloSite): String {
        if (!site.hasHours()) return stringsManager.get(R.string.SiteHours_ClosedText)

        val currentDateCalendar = Calendar.getInstance().apply {
            applySiteTimeZone(site, this)
        }
        val currentHour = getCurrentHours(site, currentDateCalendar)
        return timeFormatter.getFormattedTimeInterval(
                currentHour.openingTime,
                currentHour.closingTime
        )
    }

    /**
     * An active special event takes precedence over the weekly schedule. Otherwise
     * Calendar.DAY_OF_WEEK is normalized into an index into site.hours.
     */
    override fun getTodayOpeningTimeText(site: NoloSite): String? {
        if (!site.hasHours()) return null

        val currentDateCalendar = Calendar.getInstance().apply {
            applySiteTimeZone(site, this)
        }

        val todaySpecialEvent = site.findActiveSpecialEvent(currentDateCalendar)
        val siteHour = if (todaySpecialEvent != null) {
            convertSpecialEventToHours(todaySpecialEvent).siteHours
        } else {
            val today = normalizeDayOfWeek(currentDateCalendar.get(Calendar.DAY_OF_WEEK))
            site.hours[today]
        }

        // Null when the day is closed or has no opening time. A clone of the opening Calendar is
        // formatted, so the formatter never touches the site's stored instance.
        return when {
            siteHour.isClosed -> null
            siteHour.openingTime == null -> null
            else -> siteHour.openingTime.clone() as Calendar
        }?.let {
            timeFormatter.getFormattedTimeOnly(it)
        }
    }

    /**
     * Returns a label and a time; the second value is empty whenever there is no time to show.
     */
    override fun getCurrentDayHoursText(site: NoloSite): Pair<String, String> {
        if (!site.hasHours()) return Pair(stringsManager.get(R.string.SiteHours_ClosedText), "")

        val currentDateCalendar = Calendar.getInstance().apply {
            applySiteTimeZone(site, this)
        }
        val currentHours = getCurrentHours(site, currentDateCalendar)
        return with(currentHours.siteHours) {
            // Site status, a missing hours entry and the closed flag are checked before any time
            // comparison, so none of the later branches ever sees a null entry.
            if (site.status != 0 || this == null || isClosed) {
                Pair(stringsManager.get(R.string.SiteHours_ClosedText), "")
            } else {
                when {
                    // The all-day test runs before the null check on either bound.
                    closingTime.isOneDayApart(openingTime) -> {
                        Pair(stringsManager.get(R.string.SiteHours_OpenAllDay), "")
                    }
                    openingTime == null || closingTime == null -> {
                        Pair(stringsManager.get(R.string.SiteHours_ClosedText), "")
                    }
                    // A closing time earlier than the opening time is an overnight window. With
                    // 18:00–02:00, a time of 23:00 (after opening) or 01:00 (before closing) gives
                    // "open until" 2:00. A time of 10:00 is before opening and after closing, so
                    // it gives "opening at" 6:00 pm.
                    isTimeBefore(closingTime, openingTime) -> {
                        when {
                            isTimeBefore(currentDateCalendar, closingTime) ||
                                    currentDateCalendar.isTimeAfter(openingTime) -> {
                                Pair(
                                        stringsManager.get(R.string.SiteHours_OpenUntil),
                                        timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(closingTime)
                                )
                            }
                            isTimeBefore(currentDateCalendar, openingTime) &&
                                    currentDateCalendar.isTimeAfter(closingTime) -> {
                                Pair(
                                        stringsManager.get(R.string.SiteHours_OpeningAt),
                                        timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(openingTime)
                                )
                            }
                            else -> Pair(stringsManager.get(R.string.SiteHours_ClosedText), "")
                        }
                    }
                    // Same-day window, such as 09:00–17:00: a time of 08:00 gives "opening at",
                    // 12:00 matches the next branch as "open until", and 18:00 falls through to
                    // closed.
                    isTimeBefore(currentDateCalendar, openingTime) -> {
                        Pair(
                                stringsManager.get(R.string.SiteHours_OpeningAt),
                                timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(openingTime)
                        )
                    }
                    currentDateCalendar.isTimeAfter(openingTime) &&
                            isTimeBefore(currentDateCalendar, closingTime) -> {
                        Pair(
                                stringsManager.get(R.string.SiteHours_OpenUntil),
                                timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(closingTime)
                        )
                    }
                    else -> Pair(stringsManager.get(R.string.SiteHours_ClosedText), "")
                }
            }
        }
    }

    /**
     * Order of checks: the closed flag, then all-day, then both bounds, then closing only, then
     * opening only. An open event with neither time gives null.
     */
    override fun getSpecialEventHoursString(event: NoloSiteSpecialEvent): String? {
        return if (event.isClosed) {
            stringsManager.get(R.string.SiteHours_ClosedText)
        } else {
            if (event.closingTime.isOneDayApart(event.openingTime)) {
                stringsManager.get(R.string.SiteHours_OpenAllDay)
            } else {
                when {
                    event.openingTime != null && event.closingTime != null -> {
                        timeFormatter.getFormattedTimeInterval(
                                event.openingTime,
                                event.closingTime
                        )
                    }
                    event.closingTime != null -> {
                        stringsManager.get(
                                R.string.SpecialHours_ClosesAtTime,
                                timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(event.closingTime)
                        )
                    }
                    event.openingTime != null -> {
                        stringsManager.get(
                                R.string.SpecialHours_OpensAtTime,
                                timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(event.openingTime)
                        )
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * Compares the formatted strings rather than the instants, so any two dates that format
     * identically collapse into a single date.
     */
    override fun getSpecialEventDayString(event: NoloSiteSpecialEvent): String {
        val startDateString = timeFormatter.getFormattedDateOnly(event.startDate, true)
        val endDateString = timeFormatter.getFormattedDateOnly(event.endDate, true)
        return if (startDateString == endDateString) {
            startDateString
        } else {
            "$startDateString - $endDateString"
        }
    }

    // An inclusive range is met by either bound; otherwise both bounds must hold
    fun Calendar.isCurrentTimeWithinRange(startTime: Calendar?, endTime: Calendar?, isInclusive: Boolean): Boolean {
        // The receiver is the site-local current time. In inclusive mode a single non-null bound
        // is enough: with 22:00–03:00, both 23:00 and 02:00 pass.
        return if (isInclusive) {
            (startTime != null && this.isTimeAfter(startTime)) || (endTime != null && isTimeBefore(this, endTime))
        } else {
            // A null on either side fails the strict check, so a window missing one bound never
            // matches here.
            startTime != null && this.isTimeAfter(startTime) && endTime != null && isTimeBefore(this, endTime)
        }
    }

    // A range whose start lies after its end is treated as inclusive
    fun Calendar?.shouldBeInclusive(endTime: Calendar?): Boolean =
            this != null && endTime != null && this.isTimeAfter(endTime)
}
