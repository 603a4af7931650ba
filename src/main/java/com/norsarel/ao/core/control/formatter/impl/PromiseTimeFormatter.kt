/*
 * Builds the title and the promise-time text for a pending order card, with settings, strings and
 * time formatting taken from the Dagger component in init. getPendingOrderTitle stores the order's
 * mode in orderMode, so that field holds the mode of the last order titled. getPromiseTimeString
 * writes into the calendar passed to it.
 */
package com.norsarel.ao.core.control.formatter.impl

import app.di.applySiteTimeZone
import app.di.getHoursForTime
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IPromiseTimeFormatter
import com.norsarel.ao.core.control.formatter.ITimeFormatter
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.model.time.CurrentSiteHours
import com.norsarel.engage.api.nolo.model.order.NoloOrder
import com.norsarel.engage.api.nolo.model.site.NoloSite
import com.unionjoints.engage.R
import java.util.Calendar
import javax.inject.Inject

class PromiseTimeFormatter : IPromiseTimeFormatter {
    /**
     * Stays -1 until the first getPendingOrderTitle call.
     */
    var orderMode: Int = -1

    @Inject
    lateinit var settingsButler: ISettingsButler
    @Inject
    lateinit var stringsManager: IStringsManager
    @Inject
    lateinit var timeFormatter: ITimeFormatter

    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        settingsButler = injector.provideSettingsButlerProvider.get()
        stringsManager = injector.provideStringsManagerProvider.get()
        timeFormatter = injector.provideTimeFormatterProvider.get()
    }

    override fun getPendingOrderTitle(pendingOrder: PendingOrder): String {
        val order: NoloOrder = pendingOrder.order
        orderMode = order.getOrderMode()
        // Only mobile ordering type 1 prefixes a mode label, for modes 1, 2, 4 and 16, joined to
        // the title by a space.
        var retval: String = stringsManager[R.string.Engage_PendingOrderCard_OrderTitle, order.getOrderNumber().toString()]
        if (settingsButler.getMobileOrderingType() == 1) {
            retval = "${
                stringsManager[when (orderMode) {
                    1 -> R.string.Ordering_Order_Mode_Pick_Up
                    2 -> R.string.Ordering_Order_Mode_Delivery
                    4 -> R.string.Ordering_Order_Mode_Curbside
                    16 -> R.string.Ordering_Order_Mode_Dine_In
                    else -> 0
                }]
            } $retval"
        }
        return retval

    }

    override fun getPromiseTimeString(pendingOrder: PendingOrder, calendar: Calendar): String {
        val retval: String

        // Type 0 for a non-delivery order gives only a same-day deadline: the closing time from
        // getHoursForTime, with the site's bufferpm setting as the buffer minutes.
        if (settingsButler.getMobileOrderingType() == 0 && !pendingOrder.isDelivery) {
            val site: NoloSite = pendingOrder.site
            val bufferMins: Int = settingsButler.getSetting(site.id, "bufferpm").getIntValue()
            // The calendar goes through applySiteTimeZone before the hours lookup reads it.
            applySiteTimeZone(site, calendar)
            val currentSiteHours: CurrentSiteHours = getHoursForTime(site, calendar, bufferMins, true)
            retval = "${stringsManager[R.string.Engage_PendingOrder_Today_By]} ${timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(currentSiteHours.getClosingTime())}"
        } else {
            var todayTomorrow: String?
            calendar.setTimeInMillis(pendingOrder.receiveTimeMillis)
            if (timeFormatter.isToday(calendar)) {
                todayTomorrow = stringsManager[R.string.Engage_PendingOrder_Today_At]
            } else if (timeFormatter.isTomorrow(calendar)) {
                todayTomorrow = stringsManager[R.string.Engage_PendingOrder_Tomorrow_At]
            } else {
                todayTomorrow = "${timeFormatter.getFormattedDateOnly(calendar, false)} ${stringsManager[R.string.Engage_PendingOrder_Conjunction_At]}"
            }

            // Both branches end with the time carrying a lower-cased marker.
            retval = "$todayTomorrow ${timeFormatter.getFormattedTimeOnlyWithLowerCasedMarker(calendar)}"
        }

        return retval
    }
}
