/*
 * Collects top-level helpers used across the app: resolving site opening hours and special events,
 * card number handling, URL and query encoding, HMAC and keystore signing, AES round trips,
 * location and notification checks, deep-link parsing, and factory functions that take a module
 * and return a dependency. The hours path runs from isSiteOpenNow through applySiteTimeZone into
 * getHoursForTime. That reads the weekday's regular hours and checks today's and yesterday's
 * special events, whose times toEpochDateOnly moves onto 1970-01-01. pickActiveHours keeps
 * yesterday's hours while an overnight window is still open. The only persisted state is in
 * SharedPreferences: the installation id and the location-settings flag.
 */
@file:JvmName("AppUtilsKt")

package app.di

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.RippleDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView

import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import app.checkout.contract.AddressValidator
import app.checkin.payment.DeepLinkHandler2
import app.checkin.payment.DeepLinkHandler
import app.checkin.payment.DeliveryZoneServiceImpl
import app.navigation.NavigationRouter
import app.navigation.NavItem
import app.order.delivery.MenuSelectionFlow
import app.order.delivery.OrderSetupNavigator
import app.favorites.FavoriteSiteToggler
import app.sitemap.sort.SiteEventComparator
import app.cart.CardType
import app.cart.InputValidator
import app.site.details.HoursItemHolder
import app.site.details.SiteDetailsAdapter

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.EngageApplication
import com.norsarel.ao.core.app.dagger.module.CoordinatorModule
import com.norsarel.ao.core.app.dagger.module.EngageModule
import com.norsarel.ao.core.app.dagger.module.FormatterModule
import com.norsarel.ao.core.app.dagger.module.NavigationCoordinatorModule
import com.norsarel.ao.core.app.dagger.module.tasker.TaskerModule
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.tasker.content.IGetAvailableFilesTasker
import com.norsarel.ao.core.control.tasker.content.impl.GetAvailableFilesTasker
import com.norsarel.ao.core.model.deeplink.DeepLinkItemData
import com.norsarel.ao.core.model.time.CurrentSiteHours
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.ao.core.ui.custom.layout.CustomTextView
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.norsarel.engage.api.nolo.model.site.NoloSiteHours
import com.norsarel.engage.api.nolo.model.site.NoloSiteSpecialEvent
import com.norsarel.engage.api.nolo.model.times.NoloOrderTime
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup
import com.unionjoints.engage.R

import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.MessageDigest
import java.security.Signature
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.TreeMap
import java.util.UUID
import java.util.regex.Pattern

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.CertificatePinner

/**
 * Returns the pairs sorted by key because the result is a TreeMap. A repeated key keeps its last
 * value. A null query gives an empty map.
 */
fun parseQueryParams(queryStr: String?, decodeParams: Boolean): TreeMap<String, String> {
    val params = TreeMap<String, String>()
    if (queryStr == null) return params
    // Java split semantics: trailing empty parts are dropped
    val splitQueryStr = Pattern.compile("&").split(queryStr)

    for (str in splitQueryStr) {
        // A part with an '=' in its value splits into more than two pieces and takes the else
        // branch, so "a=b=c" stores a="". "a=" splits to just ["a"] because the trailing empty
        // piece is dropped, so it also stores a="". "=x" gives size 2 and stores an empty key.
        val splitStr = Pattern.compile("=").split(str)
        if (splitStr.size == 2) {
            if (decodeParams) {
                params[urlDecode(splitStr[0])] = urlDecode(splitStr[1])
            } else {
                params[splitStr[0]] = splitStr[1]
            }
        } else if (!TextUtils.isEmpty(splitStr[0])) {
            if (decodeParams) {
                params[urlDecode(splitStr[0])] = ""
            } else {
                params[splitStr[0]] = ""
            }
        }
    }

    return params
}

/**
 * Returns a read-only view over the given list, so later changes to the original show through.
 * Null becomes the shared empty list.
 */
fun <T> toUnmodifiableList(collection: List<T>?): List<T> {
    return if (collection == null) {
        Collections.emptyList()
    } else {
        Collections.unmodifiableList(collection)
    }
}

/**
 * Sets the calendar's zone from the site's minute offset and returns the same instance it was
 * given. The instant is unchanged; only the zone used for fields such as HOUR_OF_DAY changes.
 */
fun applySiteTimeZone(site: NoloSite, calendarNow: Calendar): Calendar {
    val prefix: String
    val timezoneOffset = site.timeOffsetMinutes
    // An offset of exactly zero takes the "-" branch.
    prefix = if (timezoneOffset > 0) {
        "+"
    } else {
        "-"
    }
    // Builds hours*100+minutes for a custom "GMT±hhmm" id. For example -300 gives 5*100+0=500 and
    // the id "GMT-500", and 330 gives 5*100+30=530 and "GMT+530".
    val amount = ((Math.abs(timezoneOffset) / 60) * 100 + Math.abs(timezoneOffset) % 60)
    val tz = TimeZone.getTimeZone("GMT$prefix$amount")
    calendarNow.timeZone = tz
    return calendarNow
}

/**
 * Subtracts the device zone's offset at timeMs, in minutes, from this value. For example, with
 * this=-300 and a device offset of -240 minutes, the result is -300-(-240)=-60.
 */
fun Int.adjustOffsetMinutes(timeMs: Long): Int {
    val offsetCal = Calendar.getInstance()
    val offsetZone = offsetCal.timeZone.getOffset(timeMs)
    val offsetMinutes = offsetZone / 60000
    return this - offsetMinutes
}

/**
 * Returns the first special event, after sorting, whose day range contains the calendar's instant,
 * or null when the site has none. Each event date is copied into a clone of siteCalendar, so the
 * range is measured in the site's zone.
 */
fun NoloSite.findActiveSpecialEvent(siteCalendar: Calendar): NoloSiteSpecialEvent? {
    if (!hasSpecialEvents()) {
        return null
    }

    val events = specialEvents
    // Sorts the list returned by specialEvents in place before searching, so which event wins
    // depends on SiteEventComparator's order.
    events.sortWith(SiteEventComparator())

    return events.find { event ->
        val eventStart = siteCalendar.clone() as Calendar
        eventStart.set(Calendar.YEAR, event.startDate.get(Calendar.YEAR))
        eventStart.set(Calendar.MONTH, event.startDate.get(Calendar.MONTH))
        eventStart.set(Calendar.DATE, event.startDate.get(Calendar.DATE))
        eventStart.set(Calendar.HOUR_OF_DAY, 0)
        eventStart.set(Calendar.MINUTE, 0)
        eventStart.set(Calendar.SECOND, 0)

        val eventEnd = siteCalendar.clone() as Calendar
        eventEnd.set(Calendar.YEAR, event.endDate.get(Calendar.YEAR))
        eventEnd.set(Calendar.MONTH, event.endDate.get(Calendar.MONTH))
        eventEnd.set(Calendar.DATE, event.endDate.get(Calendar.DATE))
        eventEnd.set(Calendar.HOUR_OF_DAY, 0)
        eventEnd.set(Calendar.MINUTE, 0)
        eventEnd.set(Calendar.SECOND, 0)
        // Moves the end to midnight after the end date, so the whole last day counts. Both bounds
        // are inclusive, so that next midnight itself still matches.
        eventEnd.add(Calendar.DATE, 1)

        val cTime = siteCalendar.timeInMillis

        eventStart.timeInMillis <= cTime && cTime <= eventEnd.timeInMillis
    }
}

/**
 * Looks up a string resource by name at run time and returns defaultValue when the context is null
 * or no such resource exists.
 */
fun getStringResourceOrDefault(context: Context?, resName: String, defaultValue: String): String {
    if (context != null) {
        val r: Resources? = context.resources

        r?.let { res ->
            val resources: Resources = context.resources
            val main = context.applicationContext.applicationInfo
            // Takes the package name from the app icon's resource id when there is one, and
            // otherwise uses the context's own package name.
            val packageId: Int = main.icon
            val packageName: String = if (packageId > 0) context.resources.getResourcePackageName(packageId) else  context.packageName

            val stringId = resources.getIdentifier(resName, "string", packageName)
            if (stringId > 0) {
                return res.getString(stringId)
            }
        }
    }
    return defaultValue
}

/**
 * Returns text only from a visible view. A null, invisible or gone view, or null text, gives "".
 */
fun CustomTextView?.getTextOrEmpty(): String {
    if(this != null && this.visibility == View.VISIBLE) {
        return this.text?.toString() ?: ""
    }
    return ""
}

/**
 * Indexes the site's weekly hours by the normalized weekday, with Sunday=0 through Saturday=6. The
 * second argument is 1 here, 2 for previous-day hours and 3 for converted event hours.
 */
fun getCurrentSiteHours(site: NoloSite, siteCurrentTime: Calendar): CurrentSiteHours {
    val dayOfWeek = siteCurrentTime.get(Calendar.DAY_OF_WEEK)
    val siteHours = site.hours[normalizeDayOfWeek(dayOfWeek)]

    return CurrentSiteHours(siteHours, 1)
}

/**
 * Builds the spoken page label only when there are pages. For example, pageNo 0, total 3 and msg
 * "" give "page 1 of 3", and the trim removes the trailing space. A total of 0 returns msg
 * unchanged.
 */
fun formatPageIndicator(pageNo: Int, totalNumberOfPages: Int, msg: String): String {
    var msg = msg
    if (totalNumberOfPages != 0) {
        val pageForAccessibility = "page ${pageNo + 1} of $totalNumberOfPages $msg"
        msg = pageForAccessibility.trim()
    }
    return msg
}

fun hasPermission(context: Context, permission: String): Boolean {
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * Expects an even number of uppercase hex digits and packs each pair into one byte. For example,
 * "0A1F" becomes [0x0A, 0x1F].
 */
fun String.hexStringToByteArray(): ByteArray {
    var HEX_CHARS = "0123456789ABCDEF"

    val result = ByteArray(length / 2)

    for (i in 0 until length step 2) {
        val firstIndex = HEX_CHARS.indexOf(this[i])
        val secondIndex = HEX_CHARS.indexOf(this[i + 1])

        // The first digit of each pair is the high nibble and the second is the low nibble.
        // i.shr(1) maps string index 2 to byte 1.
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }

    return result
}

/**
 * The default attachToRoot=false still passes this group as parent, so the layout's own
 * LayoutParams are used, but the caller must add the view itself.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false) : View {
    return LayoutInflater.from(this.context).inflate(layoutRes, this, attachToRoot)
}

fun isAccessibilityEnabled(ctx: Context) : Boolean {
    val accessibilityManager = ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    // Counts accessibility as on when the service is enabled or touch exploration is on.
    return accessibilityManager.isEnabled || accessibilityManager.isTouchExplorationEnabled
}

/**
 * A null url is never a deep link. Matching is a plain prefix test against the string resource.
 */
fun isDeepLink(context: Context, url: String?): Boolean {
    return url?.startsWith(context.getString(R.string.deep_link_path_prefix)) ?: false
}

/**
 * Below API 26 this returns only the app-wide notification switch. On API 26 and above, an empty
 * channel id or an unknown channel gives false. Otherwise the channel must not have importance
 * NONE.
 */
fun isChannelEnabled(context: Context, channelId: String): Boolean {
    var areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
    if (areNotificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        if (channelId.isNotEmpty()) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            if (notificationChannel != null) {
                var channelStatusOk = notificationChannel.importance != NotificationManager.IMPORTANCE_NONE
                val notificationChannelGroup = notificationChannel.group
                // When the channel belongs to a group, on API 28 and above the group must exist
                // and not be blocked. On API 26–27 only the app-wide switch is combined with the
                // channel check.
                if (notificationChannelGroup != null) {
                    // Check notification group if channel is configured
                    val groupId = notificationChannelGroup.toString()
                    areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                    if (areNotificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (groupId.isNotEmpty()) {
                            val notificationGroup = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                                .getNotificationChannelGroup(groupId)
                            if (notificationGroup != null) {
                                areNotificationsEnabled = !notificationGroup.isBlocked
                            } else areNotificationsEnabled = false
                        } else {
                            areNotificationsEnabled = false
                        }
                    }
                    channelStatusOk = areNotificationsEnabled && channelStatusOk
                }
                return channelStatusOk
            }
        }
        return false
    }
    return areNotificationsEnabled
}

fun Calendar?.isOneDayApart(calendar: Calendar?): Boolean {
    return if (this != null && calendar != null) {
        // Divides by 60000 to get whole minutes. A gap of at least 1439 minutes, for example
        // opening at 00:00 and closing at 23:59 on the same normalized day, counts as a full day.
        val diff = (this.timeInMillis - calendar.timeInMillis) / 60000
        diff >= 24 * 60 - 1
    } else {
        false
    }
}

/**
 * Compares only hour and minute and needs a strictly later time, so 10:30 is not after 10:30. A
 * null receiver gives true; a null argument gives false.
 */
fun Calendar?.isTimeAfter(calendar: Calendar?): Boolean {
    if (this == null) {
        return true
    }
    if (calendar != null) {
        val hour1 = this[Calendar.HOUR_OF_DAY]
        val hour2 = calendar[Calendar.HOUR_OF_DAY]

        if (hour1 > hour2) {
            return true
        } else if (hour1 == hour2) {
            val minute1 = this[Calendar.MINUTE]
            val minute2 = calendar[Calendar.MINUTE]
            return minute1 > minute2
        }
    }

    return false
}

fun isTimeBefore(cal1: Calendar, cal2: Calendar): Boolean {
    return isTimeBeforeWithBuffer(cal1, cal2, 0)
}

/**
 * Compares minutes since midnight. With a buffer n, cal1 must be more than n+1 minutes earlier.
 * For example, 01:30 (90) against 02:00 (120) with n=15 checks 90<104 and gives true, while n=30
 * checks 90<89 and gives false.
 */
fun isTimeBeforeWithBuffer(cal1: Calendar, cal2: Calendar, minuteBetween: Int): Boolean {
    val hour1 = cal1[Calendar.HOUR_OF_DAY]
    val hour2 = cal2[Calendar.HOUR_OF_DAY]
    val minute1 = cal1[Calendar.MINUTE]
    val minute2 = cal2[Calendar.MINUTE]

    val totalMinutes1 = hour1 * 60 + minute1
    val totalMinutes2 = hour2 * 60 + minute2

    return if (minuteBetween != 0)
        totalMinutes1 < totalMinutes2 - (minuteBetween + 1)
    else
        totalMinutes1 < totalMinutes2
}

/**
 * A disabled site, a nonzero status or missing hours always mean closed, before any time check.
 */
fun isSiteOpenNow(site: NoloSite): Boolean {
    if (!site.isEnabled || site.status != 0 || !site.hasHours()) {
        return false
    }

    // Builds the current time in the site's zone so that its hour and minute match the site's
    // local clock.
    val siteCalendar = Calendar.getInstance()
    applySiteTimeZone(site, siteCalendar)

    val hours = getCurrentHours(site, siteCalendar)

    if (hours.isClosed) {
        return false
    }

    val openingTime = hours.openingTime
    val closingTime = hours.closingTime

    // Open when the hours span a full day, or when a same-day window holds now strictly inside it.
    // For an overnight window, for example 18:00–02:00, the site is open when now is before
    // closing or after opening, so 23:00 and 01:00 both count.
    return closingTime.isOneDayApart(openingTime) ||
            (isTimeBefore(openingTime, closingTime) && siteCalendar.isTimeAfter(openingTime) && isTimeBefore(siteCalendar, closingTime)) ||
            (isTimeBefore(closingTime, openingTime) && (isTimeBefore(siteCalendar, closingTime) || siteCalendar.isTimeAfter(openingTime)))
}

/**
 * Keeps the time of day and moves the date to 1 January 1970 on a clone, leaving the input
 * untouched. For example, 2023-03-15 14:30 steps forward to 2024-01-01 14:30 and then becomes
 * 1970-01-01 14:30. This lets isOneDayApart compare opening and closing by timeInMillis.
 */
fun toEpochDateOnly(calendar: Calendar?): Calendar? {
    val epochStartCalendar : Calendar?
    if (calendar != null) {
        epochStartCalendar = calendar.clone() as Calendar

        //Move forward to the first day of a year
        while(epochStartCalendar.get(Calendar.DAY_OF_YEAR) != 1) {
            epochStartCalendar.add(Calendar.DATE, 1)
        }

        //Set year to 1970 (epoch)
        epochStartCalendar.set(Calendar.YEAR, 1970)
        return epochStartCalendar
    }
    else {
        return null
    }
}

/**
 * Maps Calendar's 1..7 to 0..6 and wraps anything below zero into range. For example, 0 becomes -1
 * and then 6.
 */
fun normalizeDayOfWeek(dayOfWeek: Int): Int {
    var normalizedDay = dayOfWeek - 1
    normalizedDay %= 7
    while (normalizedDay < 0) {
        normalizedDay += 7
    }
    return normalizedDay
}

fun getCurrentHours(site: NoloSite, siteCurrentTime: Calendar): CurrentSiteHours {
    return getHoursForTime(site, siteCurrentTime, 0, false)
}

/**
 * Chooses between regular hours, the previous day's overnight hours and special-event hours.
 * timeBetween is the buffer passed on to isTimeBeforeWithBuffer. showEventAsHours fills in a
 * missing event opening or closing time from today's regular hours.
 */
fun getHoursForTime(
    site: NoloSite,
    siteCurrentTime: Calendar,
    timeBetween: Int,
    showEventAsHours: Boolean
): CurrentSiteHours {

    val currentHours = getCurrentSiteHours(site, siteCurrentTime)

    // Normalizing the day a second time gives the index of the previous day
    val day = normalizeDayOfWeek(siteCurrentTime.get(Calendar.DAY_OF_WEEK))
    // For example, Tuesday (3) gives day 2, and normalizing again gives 1, Monday. Sunday (1)
    // gives 0, and normalizing again gives 6, Saturday.
    val previousDayHours = site.hours[normalizeDayOfWeek(day)]
    val previousDaySiteHours = CurrentSiteHours(previousDayHours, 2)


    val specialEvent = site.findActiveSpecialEvent(siteCurrentTime)
    val calendar = siteCurrentTime.clone() as Calendar
    // Looks for an event covering yesterday too, because an event from the previous day can still
    // govern the current time.
    calendar.add(Calendar.DAY_OF_YEAR, -1)
    val event = site.findActiveSpecialEvent(calendar)

    var specialEventHours = specialEvent.isValidSpecialEvent()
    var previousSpecialEventHours = event.isValidSpecialEvent()

    if (showEventAsHours) {
        specialEventHours = specialEventHours.fillSpecialEventTimes(currentHours)
        previousSpecialEventHours = previousSpecialEventHours.fillSpecialEventTimes(currentHours)
    }

    // If only today has an event, its hours still go through pickActiveHours against the previous
    // day's regular hours. If both days have one, today's event wins as is. If only yesterday has
    // one, today's regular hours are returned without the overnight check.
    if (previousSpecialEventHours != null || specialEventHours != null) {
        return when {
            previousSpecialEventHours == null -> convertSpecialEventToHours(specialEventHours!!).pickActiveHours(previousDaySiteHours, siteCurrentTime, timeBetween)
            specialEventHours != null -> convertSpecialEventToHours(specialEventHours)
            else -> currentHours
        }
    } else {
        return currentHours.pickActiveHours(previousDaySiteHours, siteCurrentTime, timeBetween)
    }
}

/**
 * Treats an event as meaningful only when it carries an opening time, a closing time or a closed
 * flag. Otherwise it returns null.
 */
fun NoloSiteSpecialEvent?.isValidSpecialEvent(): NoloSiteSpecialEvent? {
    return if (this != null && (this.openingTime != null || this.closingTime != null || this.isClosed)) this else null
}

/**
 * Returns the previous day's hours only when now is not after today's opening, yesterday is not
 * closed, yesterday closes after midnight, and now is before that closing with the buffer. For
 * example, with yesterday 18:00–02:00, today opening at 11:00 and now 01:30, yesterday's hours are
 * returned.
 */
fun CurrentSiteHours.pickActiveHours(
    previousDayHours: CurrentSiteHours,
    siteCalendar: Calendar,
    timeBetween: Int
): CurrentSiteHours {
    val todaySiteHours = this.siteHours
    val yesterdaySiteHours = previousDayHours.siteHours

    if (!siteCalendar.isTimeAfter(todaySiteHours.openingTime)) {
        if (!yesterdaySiteHours.isClosed) {
            val closingTime = yesterdaySiteHours.closingTime
            return if (isTimeBeforeWithBuffer(siteCalendar, closingTime, timeBetween) && yesterdaySiteHours.openingTime.isTimeAfter(yesterdaySiteHours.closingTime)) {
                    previousDayHours
                } else {
                this
            }
        }
    }

    return this
}

/**
 * Copies the event into new hours and moves every time onto the 1970 date, so they compare like
 * regular hours. The result carries the event id.
 */
fun convertSpecialEventToHours(siteSpecialEvent: NoloSiteSpecialEvent): CurrentSiteHours {
    val newHours = NoloSiteHours()
    newHours.isClosed = siteSpecialEvent.isClosed
    newHours.isClosedForDelivery = siteSpecialEvent.isDeliveryClosed
    newHours.openingTime = toEpochDateOnly(siteSpecialEvent.openingTime)
    newHours.closingTime = toEpochDateOnly(siteSpecialEvent.closingTime)
    newHours.delivery1Start = toEpochDateOnly(siteSpecialEvent.delivery1Start)
    newHours.delivery1End = toEpochDateOnly(siteSpecialEvent.delivery1End)
    newHours.delivery2Start = toEpochDateOnly(siteSpecialEvent.delivery2Start)
    newHours.delivery2End = toEpochDateOnly(siteSpecialEvent.delivery2End)
    return CurrentSiteHours(newHours, 3, siteSpecialEvent.id)
}

/**
 * Changes the given event object in place, filling whichever of opening or closing is missing from
 * the supplied regular hours. Events with both or neither are left alone.
 */
fun NoloSiteSpecialEvent?.fillSpecialEventTimes(hours: CurrentSiteHours): NoloSiteSpecialEvent? {
    var newEvent: NoloSiteSpecialEvent? = this

    if (newEvent != null) {
        if (newEvent.openingTime != null && newEvent.closingTime == null) {
            newEvent.closingTime = hours.siteHours.closingTime
        }

        if (newEvent.openingTime == null && newEvent.closingTime != null) {
            newEvent.openingTime = hours.siteHours.openingTime
        }
    }
    return newEvent
}

/**
 * Avoids repeating the manufacturer when the model already starts with it. For example,
 * manufacturer "M" with model "M Z9" gives "M Z9", while model "Z9" gives "M Z9".
 */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    return if (!manufacturer.equals("unknown", ignoreCase = true) && !model.startsWith(manufacturer)) {
        manufacturer + " " + model
    } else {
        model
    }
}

/**
 * Generates a random UUID on first use and stores it, so later calls return the same id until app
 * data is cleared. apply() writes to disk asynchronously, but the in-memory preferences show the
 * value at once.
 */
fun getInstallationId(context: Context): String {
    val sharedPreferences = context.getSharedPreferences("PayPalOTC", Context.MODE_PRIVATE)
    return sharedPreferences.getString("InstallationGUID", null) ?: run {
        val installationId = UUID.randomUUID().toString()
        sharedPreferences.edit().putString("InstallationGUID", installationId).apply()
        installationId
    }
}

// 0: both enabled, 1: location services only, 2: permission only, 3: both disabled
fun getLocationStatus(context: Context?): Int {
    // A null context reports status 0, the same as both enabled.
    if (context == null) {
        return 0
    }
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Checks only the GPS provider, so network-only location counts as services off.
    val locationServiceEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val permissionEnabled = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
    return when {
        locationServiceEnabled && permissionEnabled -> 0
        locationServiceEnabled -> 1
        permissionEnabled -> 2
        else -> 3
    }
}

/**
 * Divides until two digits remain and matches that prefix. For example, 4111111111111111 gives 41
 * and VISA, 371449635398431 gives 37 and AMEX, and 2221000000000009 gives 22 and MC. Values
 * already below 100 are matched as they are, so 4 is INVALID.
 */
fun getCardType(number: Long): CardType {
    var prefix = number
    while (prefix >= 100) {
        prefix /= 10
    }
    return when (prefix) {
        in 40L..49L -> CardType.VISA
        in 22L..27L, in 51L..55L -> CardType.MC
        34L, 37L -> CardType.AMEX
        60L, in 64L..65L -> CardType.DISCOVER
        else -> CardType.INVALID
    }
}

fun CardType.getCardIcon(): Int {
    return when(this) {
        CardType.VISA -> R.drawable.cc_icon_visa
        CardType.AMEX -> R.drawable.cc_icon_amex
        CardType.DISCOVER -> R.drawable.cc_icon_discover
        CardType.MC -> R.drawable.cc_icon_mastercard
        else -> R.drawable.cc_icon_unknown
    }
}

fun getCardLogoResource(cardType: CardType): Int = cardType.getCardIcon()

/**
 * Any type not listed here returns -1.
 */
fun getCardBrandCode(cardType: CardType): Int {
    return when(cardType) {
        CardType.VISA -> 7
        CardType.AMEX -> 0
        CardType.DISCOVER -> 3
        CardType.MC -> 6
        else -> -1
    }
}

/**
 * Keeps the first six and last four characters and replaces the rest with 'X'. For example,
 * "1234567890123456" becomes "123456XXXXXX3456". The input needs at least ten characters for the
 * mask length to be non-negative.
 */
fun maskCardNumber(cardNum: String): String {
    val cardLenght = cardNum.length
    val maskedDigits = CharArray(cardLenght - 6 - 4)
    Arrays.fill(maskedDigits, 'X')
    val maskCard = String(maskedDigits)
    return cardNum.substring(0, 6) + maskCard + cardNum.substring(cardLenght - 4, cardLenght)
}

/**
 * Uses form encoding with spaces as '+'. Null becomes "", and an unsupported charset is rethrown
 * unchecked.
 */
fun urlEncode(value: String?): String {
    if (value == null) {
        return ""
    }

    try {
        return URLEncoder.encode(value, "UTF8")
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e.message, e)
    }

}

/**
 * Mirrors urlEncode: '+' decodes to a space, and null gives "".
 */
fun urlDecode(value: String?): String {
    if (value == null) {
        return ""
    }

    try {
        return URLDecoder.decode(value, "UTF8")
    } catch (e: UnsupportedEncodingException) {
        throw RuntimeException(e.message, e)
    }

}

/**
 * Turns the form-encoded output into percent-encoding: '*' becomes %2A, '+' becomes %20 and %7E
 * becomes '~'. For example, "a b*~" encodes to "a+b*%7E" and then becomes "a%20b%2A~".
 */
fun encodeUrlSafe(value: String?): String {
    if (value == null) {
        return ""
    }

    val stringBuilder = StringBuilder()
    val encodedValue = urlEncode(value)
    val length = encodedValue.length
    var i = 0
    while (i < length) {
        val item = encodedValue[i]
        when (item) {
            '*' -> stringBuilder.append("%2A")
            '+' -> stringBuilder.append("%20")
            '%' -> {
                // Skips the two hex characters after '%' once it has emitted '~', so they are not
                // copied a second time.
                if (i + 2 < length && encodedValue[i + 1] == '7' && encodedValue[i + 2] == 'E') {
                    stringBuilder.append('~')
                    i += 2
                } else {
                    stringBuilder.append(item)
                }
            }
            else -> stringBuilder.append(item)
        }
        i++
    }

    return stringBuilder.toString()
}

/**
 * Treats the secret as hex key bytes and returns the HMAC-SHA256 of the UTF-8 message as 64
 * uppercase hex characters. Any failure gives null.
 */
fun signMessage(secret: String, message: String): String? {
    return try {
        val hmacKey = secret.hexStringToByteArray()
        val sha256Hmac = Mac.getInstance("HmacSHA256")
        val secretKey = SecretKeySpec(hmacKey, "HmacSHA256")
        sha256Hmac.init(secretKey)
        val hmacBytes = sha256Hmac.doFinal(message.toByteArray(Charsets.UTF_8))
        hmacBytes.toHex()
    } catch (e: Exception) {
        null
    }
}

/**
 * Signs the UTF-8 message with SHA256withRSA using the private key stored in the Android keystore
 * under this alias, and returns uppercase hex. A missing or non-private-key entry, or any
 * exception, gives null.
 */
fun signWithKeystore(message: String): String? {
    return try {
        val dataBytes = message.toByteArray(Charset.forName("UTF8"))
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        val privateKeyEntry = keyStore.getEntry("cpClientPair", null) as? KeyStore.PrivateKeyEntry
        if (privateKeyEntry != null) {
            val signature: Signature = Signature.getInstance("SHA256withRSA")
            signature.initSign(privateKeyEntry.privateKey)
            signature.update(dataBytes)
            val signed = signature.sign()
            signed.toHex()
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }
}

fun ByteArray.toHex(): String {
    val buffer = StringBuffer()
    for (b in this) {
        // Writes the high nibble and then the low nibble, so 0xAB becomes "AB". The masking comes
        // before the shift, so negative bytes do not leak sign bits.
        buffer.append("0123456789ABCDEF"[b.toInt() and 0xf0 ushr 4])
        buffer.append("0123456789ABCDEF"[b.toInt() and 0x0f])
    }
    return buffer.toString()
}

/**
 * Rotates from the given angle back to 0 around the view's center over 200 ms.
 */
fun createRotateAnimation(fromDegrees: Int): Animation = RotateAnimation(fromDegrees.toFloat(), 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).also {
    it.duration = 200L
}

/**
 * Bolds the row whose day matches the adapter's current hours and sets all other rows to normal
 * explicitly, so a holder that was bold earlier does not stay bold. With no current hours, nothing
 * changes.
 */
fun highlightDayOfWeek(adapter: SiteDetailsAdapter, holder: HoursItemHolder, day: Int ) {
    val daySiteHours = adapter.currentSiteHours?.siteHours ?: return
    if (daySiteHours.dayOfWeek == day) {
        holder.dayName?.setTypeface(null, Typeface.BOLD)
        holder.hoursLine1?.setTypeface(null, Typeface.BOLD)
        holder.hoursLine2?.setTypeface(null, Typeface.BOLD)
    } else {
        holder.dayName?.setTypeface(null, Typeface.NORMAL)
        holder.hoursLine1?.setTypeface(null, Typeface.NORMAL)
        holder.hoursLine2?.setTypeface(null, Typeface.NORMAL)
    }
}

/**
 * Starts the intent only when at least one activity resolves it, which avoids the exception that
 * startActivity throws when none does. Returns whether it started.
 */
fun Context.startActivityIfResolvable(intent: Intent): Boolean {
    return if (packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
        startActivity(intent)
        true
    } else {
        false
    }
}

fun longToString(value: Long): String = value.toString()

/**
 * Formats in the device's default zone as "yyyy-MM-ddTHH:mm:ss" without any offset, for example
 * "2024-05-01T13:05:09".
 */
fun formatDateTime(timeInMillis: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeInMillis
    val dateFormat = "yyyy-MM-dd HH:mm:ss"
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    return sdf.format(calendar.time).replace(" ", "T")
}

/**
 * Formats the instant in UTC and adds a literal Z.
 */
fun formatIso8601(calendar: Calendar): String {
    val dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss"
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val formattedData = sdf.format(calendar.time)
    val timeOffset = "Z"
    return formattedData + timeOffset
}

/**
 * Gives a plain "yyyy-MM-dd" date in the default zone, or null for a null calendar.
 */
fun Calendar?.formatDate(): String? {
    if (this == null) {
        return null
    }

    val dateFormat: String = "yyyy-MM-dd"
    val sdf = SimpleDateFormat(dateFormat, Locale.US)
    return sdf.format(this.time).replace(" ", "T")
}

// 0: empty, 1: below half, 2: half, 3: above half, 4: empty with rewards available
fun getPunchcardState(punchesRequired: BigDecimal, punchCount: BigDecimal, rewardCount: Int): Int {
    // Rounds required up and the count down, then takes half rounded up. For example, 10 gives a
    // half of 5 and 9 also gives 5. A count of 7 of 10 is above half and returns 3.
    val required = punchesRequired.setScale(0, RoundingMode.CEILING).toInt()
    val count = punchCount.setScale(0, RoundingMode.FLOOR).toInt()
    val half: Int
    if (required % 2 == 0) {
        half = required / 2
    } else {
        half = (required + 1) / 2
    }
    // Checks the unrounded count, so 0.5 punches is not empty: it floors to 0, which is below
    // half, and returns 1.
    if (punchCount.compareTo(BigDecimal.ZERO) == 0) {
        if (rewardCount > 0) {
            return 4
        }
        return 0
    }
    if (count < half) {
        return 1
    }
    if (count == half) {
        return 2
    }
    if (count > half && punchCount.compareTo(punchesRequired) <= 0) {
        return 3
    }
    if (punchCount.compareTo(punchesRequired) > 0) {
        // Counts above the requirement wrap around by the remainder. For example, 12 of 10 becomes
        // 2 and returns 1, while 20 of 10 becomes 0 and returns 0, or 4 when rewards are
        // available.
        return getPunchcardState(punchesRequired, punchCount.remainder(punchesRequired), rewardCount)
    }
    return 0
}

/**
 * Opens the dialer prefilled with the site's number without placing a call. A null site, no number
 * or a launch failure gives false.
 */
fun dialSitePhone(context: Context, site: NoloSite?): Boolean {
    if (site != null && site.hasPhoneNumber()) {
        try {
            val uri = Uri.parse("tel:" + site.phoneNumber)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            // NEW_TASK lets this start from a non-activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            return false
        }
    }
    return false
}

// Haversine distance, in miles or kilometres
fun distanceBetween(from: LatLng?, to: LatLng?, inMiles: Boolean): Float {
    // Returns -1 when either point is null, a value no real distance can take.
    if (from != null && to != null) {
        // Only the radius changes between units. For example, one degree of latitude gives about
        // 0.01745 rad × 6378.1 ≈ 111.3 km.
        val earthRadius = if (inMiles) 3963.1676 else 6378.1
        val deltaLatitude = Math.toRadians(to.latitude - from.latitude)
        val deltaLongitude = Math.toRadians(to.longitude - from.longitude)
        val halfLatitude = deltaLatitude / 2.0
        val latitudeTerm = Math.sin(halfLatitude) * Math.sin(halfLatitude)
        val cosProduct = Math.cos(Math.toRadians(to.latitude)) * Math.cos(Math.toRadians(from.latitude))
        val halfLongitude = deltaLongitude / 2.0
        // This is the haversine term sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), and the next
        // line turns it into the central angle times the radius.
        val haversine = Math.sin(halfLongitude) * (Math.sin(halfLongitude) * cosProduct) + latitudeTerm
        return (Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0 - haversine)) * 2.0 * earthRadius).toFloat()
    }
    return -1.0f
}

/**
 * Converts dp to pixels by density and truncates, so 2 dp at density 2.625 gives 5 px. The
 * button's background must be a RippleDrawable whose button_primary_item layer is an InsetDrawable
 * around a GradientDrawable, or the casts throw.
 */
fun setPrimaryButtonStroke(activity: Activity?, primaryButton: View, strokeDP: Int, color: Int) {
    val metrics = DisplayMetrics()
    val displayMetrics = activity?.resources?.displayMetrics ?: run {
        metrics
    }
    val strokeWidth = (displayMetrics.density * strokeDP).toInt()

    val gradientDrawable = ((primaryButton.background as RippleDrawable)
        .findDrawableByLayerId(R.id.button_primary_item) as InsetDrawable).drawable as GradientDrawable?
    gradientDrawable?.setStroke(strokeWidth, color)
}

/**
 * Returns the app's label as shown to the user, or null when the package or its application info
 * cannot be found.
 */
fun getAppName(context: Context): String? {
    val packageManager: PackageManager = context.packageManager
    return try {
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.applicationInfo
            ?.loadLabel(packageManager)
            ?.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

/**
 * True when both location services and the fine-location permission are on (status 0).
 */
fun isLocationEnabled(context: Context?): Boolean {
    return getLocationStatus(context) == 0
}

/**
 * Statuses 0 and 1 are the two cases where the GPS provider is on, whatever the permission.
 */
fun isLocationServicesEnabled(context: Context): Boolean {
    val status = getLocationStatus(context)
    return status == 0 || status == 1
}

fun hasLocationPermission(context: Context): Boolean {
    return hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
}

/**
 * On API 29 and above it also asks for background location. Requests made through a fragment and
 * through an activity use different request codes, so result handlers must check the code for the
 * path that was used.
 */
fun requestLocationPermission(activity: Activity, fragment: Fragment?) {
    val permissions = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    else
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )

    if (fragment != null) {
        fragment.requestPermissions(permissions, 0)
    } else
        activity.requestPermissions(permissions, 43)
}

/**
 * The first call only records the flag and opens nothing. Every later call opens this app's system
 * details page. The flag is never cleared here.
 */
fun openLocationSettings(context: Context, baseActivity: BaseActivity) {
    val neverAskAgainPrefs: SharedPreferences = context.getSharedPreferences("LocationPermissionPreferences", Context.MODE_PRIVATE)
    if (!neverAskAgainPrefs.contains("never_ask_again_checked")) {
        neverAskAgainPrefs.edit().putBoolean("never_ask_again_checked", true).apply()
    } else {
        val settingsPageIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", baseActivity.packageName, null)
        settingsPageIntent.data = uri
        baseActivity.startActivity(settingsPageIntent)
    }
}

/**
 * Reads 8 bytes from iStart as a big-endian long, ByteBuffer's default order. copyOfRange throws
 * if fewer than 8 bytes remain.
 */
fun ByteArray.getLongAt(iStart: Int): Long {
    val bb = ByteBuffer.allocate(8)
    bb.put(copyOfRange(iStart, iStart + 8))
    (bb as Buffer).flip()
    // flip before this read resets the position to 0, so the read starts at the first copied byte.
    return bb.long
}

/**
 * Same as getLongAt, but reads 4 bytes as a big-endian int.
 */
fun ByteArray.getIntAt(iStart: Int): Int {
    val bb = ByteBuffer.allocate(4)
    bb.put(copyOfRange(iStart, iStart + 4))
    (bb as Buffer).flip()
    return bb.int
}

/**
 * Reads the media DATA column of the first matching row, or returns null when there is no row. The
 * cursor is closed in finally, even when getColumnIndexOrThrow throws.
 */
fun getFilePathFromUri(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
    var filePath: String? = null
    var cursor: Cursor? = null
    val projection = arrayOf(MediaStore.Images.Media.DATA)

    try {
        cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val dataIndex = cursor.getColumnIndexOrThrow(projection[0])
            filePath = cursor.getString(dataIndex)
        }
    } finally {
        cursor?.close()
    }

    return filePath
}

/**
 * Writes the most significant half first, giving 16 big-endian bytes.
 */
fun UUID.toByteArray(): ByteArray {
    val byteBuffer = ByteBuffer.wrap(ByteArray(16))
    byteBuffer.putLong(mostSignificantBits)
    byteBuffer.putLong(leastSignificantBits)
    return byteBuffer.array()
}

/**
 * Maps the card index to its name. Anything outside 0–12 gives "INVALID".
 */
fun Int.getCardName(): String {
    return when(this) {
        0 -> "DYNAMIC_URL_CARD"
        1 -> "ORDER_MODES_CARD"
        2 -> "OFFERS_CARD"
        3 -> "SIGN_UP_CARD"
        4 -> "CMI_CARD"
        5 -> "FEEDBACK_CARD"
        6 -> "PENDING_ORDER_CARD"
        7 -> "TABLE_SERVICE_RECEIPT_CARD"
        8 -> "CART_SUMMARY_CARD"
        9 -> "ORDER_HISTORY_CARD"
        10 -> "LOYALTY_PUNCH_CARD"
        11 -> "SITE_INFO_CARD"
        12 -> "TWITTER_FEED_CARD"
        else -> "INVALID"
    }
}

/**
 * Registers every pin for one wildcard host pattern, so OkHttp accepts a connection to those hosts
 * when any one pin matches the certificate chain.
 */
fun createTwitterCertificatePinner(): CertificatePinner {
    val builder = CertificatePinner.Builder()
    builder.add("*.twitter.com", "sha1/I0PRSKJViZuUfUYaeX7ATP7RcLc=")
    builder.add("*.twitter.com", "sha1/VRmyeKyygdftp6vBg5nDu2kEJLU=")
    builder.add("*.twitter.com", "sha1/Eje6RRfurSkm/cHN/r7t8t7ZFFw=")
    builder.add("*.twitter.com", "sha1/Wr7Fddyu87COJxlD/H8lDD32YeM=")
    builder.add("*.twitter.com", "sha1/GiG0lStik84Ys2XsnA6TTLOB5tQ=")
    builder.add("*.twitter.com", "sha1/IvGeLsbqzPxdI0b0wuj2xVTdXgc=")
    builder.add("*.twitter.com", "sha1/7WYxNdMb1OymFMQp4xkGn5TBJlA=")
    builder.add("*.twitter.com", "sha1/sYEIGhmkwJQf+uiVKMEkyZs0rMc=")
    builder.add("*.twitter.com", "sha1/PANDaGiVHPNpKri0Jtq6j+ki5b0=")
    builder.add("*.twitter.com", "sha1/u8I+KQuzKHcdrT6iTb30I70GsD0=")
    builder.add("*.twitter.com", "sha1/wHqYaI2J+6sFZAwRfap9ZbjKzE4=")
    builder.add("*.twitter.com", "sha1/cTg28gIxU0crbrplRqkQFVggBQk=")
    builder.add("*.twitter.com", "sha1/sBmJ5+/7Sq/LFI9YRjl2IkFQ4bo=")
    builder.add("*.twitter.com", "sha1/vb6nG6txV/nkddlU0rcngBqCJoI=")
    builder.add("*.twitter.com", "sha1/nKmNAK90Dd2BgNITRaWLjy6UONY=")
    builder.add("*.twitter.com", "sha1/h+hbY1PGI6MSjLD/u/VR/lmADiI=")
    builder.add("*.twitter.com", "sha1/Xk9ThoXdT57KX9wNRW99UbHcm3s=")
    builder.add("*.twitter.com", "sha1/1S4TwavjSdrotJWU73w4Q2BkZr0=")
    builder.add("*.twitter.com", "sha1/gzF+YoVCU9bXeDGQ7JGQVumRueM=")
    builder.add("*.twitter.com", "sha1/aDMOYTWFIVkpg6PI0tLhQG56s8E=")
    builder.add("*.twitter.com", "sha1/Vv7zwhR9TtOIN/29MFI4cgHld40=")
    return builder.build()
}

fun encryptAes(input: String?, key: String): String? {
    return try {
        // Derives a 16-byte AES key by hashing the UTF-8 key string, so any key string works.
        // decryptAes must use the same string and transformation to reverse this.
        val bytes = key.toByteArray(StandardCharsets.UTF_8)
        val digest = MessageDigest.getInstance("MD5")
        val keyBytes = digest.digest(bytes)
        val skeySpec = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec)
        val encrypted = cipher.doFinal(input!!.toByteArray(StandardCharsets.UTF_8))
        // DEFAULT Base64 inserts line breaks, and decryptAes reads the same flag back. A null
        // input or any other failure is caught and returns null.
        Base64.encodeToString(encrypted, Base64.DEFAULT)
    } catch (e: java.lang.Exception) {
        null
    }
}

/**
 * Reverses encryptAes: same key derivation, Base64 decode, then UTF-8 text. A wrong key, corrupt
 * input or null gives null.
 */
fun decryptAes(encrypted: String?, key: String): String? {
    return try {
        val bytes = key.toByteArray(StandardCharsets.UTF_8)
        val digest = MessageDigest.getInstance("MD5")
        val keyBytes = digest.digest(bytes)
        val skeySpec = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)
        val enc = Base64.decode(encrypted, Base64.DEFAULT)
        val decrypted = cipher.doFinal(enc)
        String(decrypted, StandardCharsets.UTF_8)
    } catch (e: Exception) {
        null
    }
}

/**
 * Applies one listener to every view a constraint Group references, because the Group itself takes
 * no clicks. Ids with no view in rootView are skipped, and passing null clears the listeners.
 */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    val idsView = referencedIds
    for (id in idsView) {
        rootView.findViewById<View>(id)?.setOnClickListener(listener)
    }
}

/**
 * A tableId query parameter takes priority and returns table data built from the query alone.
 * Otherwise the path is scanned for a "site-menu-item" segment, and the first acceptable one wins.
 */
fun parseDeepLinkItem(uri: Uri, siteId: Int?, menuIds: kotlin.collections.List<Int?>?): DeepLinkItemData? {
    val tableId: String? = uri.getQueryParameter("tableId")
    if(tableId != null) {
        val linkSiteId = uri.getQueryParameter("siteId")?.toIntOrNull()
        val linkMenuId = uri.getQueryParameter("menuId")?.toIntOrNull()

        return DeepLinkItemData(menuId = linkMenuId, tableId = tableId, siteId = linkSiteId)
    }

    val path = uri.path ?: return null
    for (segment in path.split(Regex("/"))) {
        // Only segments with exactly three dash-separated parts count, for example "12-34-567" in
        // "/order/12-34-567".
        val splitPath = segment.split(Regex("-")).takeIf { it.size == 3 } ?: continue
        // Only grab deep link item from valid site/menu ID's or no ID's
        if (siteId != null) {
            // With a siteId, the segment's site must equal it and its menu must be in menuIds.
            // Without a siteId, the first three-part segment is used.
            if (siteId == splitPath[0].toIntOrNull() && menuIds != null && menuIds.contains(splitPath[1].toIntOrNull())) {
                return uri.buildDeepLinkItem(splitPath)
            }
        } else {
            return uri.buildDeepLinkItem(splitPath)
        }
    }

    return null
}

/**
 * Reads the menu from the second part and the item from the third. Unlike the menu, the item uses
 * toInt, which throws NumberFormatException when the part is not numeric.
 */
fun Uri.buildDeepLinkItem(path: List<String>): DeepLinkItemData {
    val menuId = path[1].toIntOrNull()
    val itemId = path[2].toInt()

    val action = getQueryParameter("action")
    // Matches the action case-insensitively: "submenu" gives 1, "customizeitem" gives 2, and
    // anything else or no action gives 0.
    val actionType = when (action?.lowercase(Locale.getDefault())) {
        "submenu" -> 1
        "customizeitem" -> 2
        else -> 0
    }
    // toBoolean is true only for "true" in any case, and an absent parameter stays null.
    val userSelectsSite = getQueryParameter("userSelectsSite")?.toBoolean()
    val userSelectsDeliveryAddress = getQueryParameter("userSelectsDeliveryAddress")?.toBoolean()

    return DeepLinkItemData(
        menuId = menuId,
        itemId = itemId,
        userSelectsSites = userSelectsSite,
        userSelectsDeliveryAddress = userSelectsDeliveryAddress,
        action = actionType
    )
}

/**
 * Adds the adjusted offset to the current time and tests whether it is still before referenceTime.
 */
fun isTimeAhead(time: Int, referenceTime: Long): Boolean {
    val offsetMinutes = time.adjustOffsetMinutes(Calendar.getInstance().timeInMillis)
    val offsetMs = offsetMinutes * 60 * 1000
    return Calendar.getInstance().timeInMillis + offsetMs < referenceTime
}

/**
 * Prefers the first group's last carryover time, then the second group's, then the first group's
 * last time. An empty list gives null.
 */
fun findLastOrderTime(days: List<NoloOrderTimeGroup>): NoloOrderTime? {
    if(days.isEmpty()) {
        return null
    }

    return days[0].lastCarryoverTime ?:
    days.getOrNull(1)?.lastCarryoverTime ?:
    days[0].lastTime
}

/**
 * Gives each position its own transition name, so shared-element transitions can tell the images
 * apart.
 */
fun setTransitionName(imageView: ImageView, position: Int) {
    imageView.transitionName = "transition$position"
}

/**
 * Changes the builder only when the setting is on and an image exists; otherwise it is left as it
 * was.
 */
fun applyCustomizationIcon(settingsButler: ISettingsButler, builder: NavItem.Builder, imageView: ImageView?) {
    if (settingsButler.isItemCustomizationAnimationEnabled && imageView != null) {
        builder.pageLimit = 4
        builder.icon = imageView
    }

}

/**
 * Fails with the provider message when the module has no app instead of returning null.
 */
fun provideApp(module: EngageModule): EngageApplication {
    val app = module.app
    Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method")
    return app
}

/**
 * The module is only checked for null. Each call returns a new instance. The other no-state
 * providers below follow the same pattern.
 */
fun provideBranchIoCoordinator(module: CoordinatorModule): DeepLinkHandler2 {
    Objects.requireNonNull(module)
    return DeepLinkHandler2()
}

/**
 * Returns the same application object as provideApp, typed as Context.
 */
fun provideContext(module: EngageModule): Context {
    val app = module.app
    Objects.requireNonNull(app, "Cannot return null from a non-@Nullable @Provides method")
    return app
}

fun provideCustomerValidation(module: FormatterModule): InputValidator {
    Objects.requireNonNull(module)
    return InputValidator()
}

fun provideDeepLinkCoordinator(module: CoordinatorModule): DeepLinkHandler {
    Objects.requireNonNull(module)
    return DeepLinkHandler()
}

fun provideDeliveryZonesCoordinator(module: CoordinatorModule): AddressValidator {
    Objects.requireNonNull(module)
    return DeliveryZoneServiceImpl()
}

fun provideFavoriteCheckBoxUtil(module: EngageModule): FavoriteSiteToggler {
    Objects.requireNonNull(module)
    return FavoriteSiteToggler()
}

fun provideGetAvailableFilesTasker(module: TaskerModule): IGetAvailableFilesTasker {
    Objects.requireNonNull(module)
    return GetAvailableFilesTasker()
}

fun provideMultipleMenuNavigationCoordinator(module: NavigationCoordinatorModule): MenuSelectionFlow {
    Objects.requireNonNull(module)
    return MenuSelectionFlow()
}

fun provideNavigationMapper(module: EngageModule): NavigationRouter {
    Objects.requireNonNull(module)
    return NavigationRouter()
}

/**
 * Fetches the system service from the module's application each time.
 */
fun provideNotificationManager(module: EngageModule): NotificationManager {
    return module.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
}

/**
 * Wraps the module's application in the compat manager, which gives the same API across platform
 * versions.
 */
fun provideNotificationManagerCompat(module: EngageModule): NotificationManagerCompat {
    val app = module.app
    return NotificationManagerCompat.from(app)
}

fun provideOrderSetupNavigationCoordinator(module: NavigationCoordinatorModule): OrderSetupNavigator {
    Objects.requireNonNull(module)
    return OrderSetupNavigator()
}

/**
 * Inflates the given layout with this group as its parent, attaching it only when asked.
 */
fun ViewGroup.inflateView(layoutRes: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
