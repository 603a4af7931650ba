package app.order.delivery

import app.di.adjustOffsetMinutes
import app.di.findLastOrderTime
import app.di.navigateTo
import app.di.setOrderTimes
import app.navigation.NavEvent
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker
import com.norsarel.ao.core.model.menu.CheckoutBlockReason
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup
import com.unionjoints.engage.R
import java.util.Calendar

class TimesLoadedCallback(
    private val navigator: TimeSelectionNavigator
) : ILoadAvailableTimesTasker.OnTimesLoadedCallback {

    /**
     * A failure to load times both reports the error and ends the flow.
     */
    override fun onFailure(notification: Notification) {
        navigator.navListener.onNotify(notification)
        navigator.navListener.onCancel()
    }

    override fun onSuccess(days: List<NoloOrderTimeGroup>) {
        when {
            // No available days ends the flow, because days[0] is read on every other path.
            days.isEmpty() -> {
                navigator.navListener.onNotify(
                    Notification.Builder(R.string.Error_TimeSelection_GetTimesFailure_NoTimes_Body).apply {
                        headerStringResource = R.string.Error_TimeSelection_GetTimesFailure_General_Title
                    }.build()
                )
                navigator.navListener.onCancel()
            }
            // In order mode 2, the first available time is always used.
            navigator.orderSetupButler.orderMode == 2 -> {
                navigator.orderSetupButler.setOrderTimes(days[0].firstTime.asMillis)
                navigator.continueNavigation()
            }
            navigator.settingsButler.mobileOrderingType == 1 -> {
                // A promise time from the valid cart is kept when it falls on any of the returned
                // days.
                val isPromiseTimeInAvailableTime = navigator.cartButler.hasValidCart(true) &&
                        days.any { it.containsTime(navigator.cartButler.cartPromiseTimeMillis) }

                when {
                    isPromiseTimeInAvailableTime -> {
                        navigator.orderSetupButler.setOrderTimes(navigator.cartButler.cartPromiseTimeMillis)
                        navigator.continueNavigation()
                    }
                    // With no deep-linked item, no table and a non-zero order source, the user
                    // picks a time on the menu screen. Navigation only continues on the other
                    // branches.
                    navigator.orderSetupButler.deepLinkItemId <= 0 && navigator.orderSetupButler.tableId.isBlank() &&
                            navigator.orderSetupButler.orderSource != 0 -> {
                        navigator.orderSetupButler.availableTimes = days
                        navigator.navListener.navigateTo(NavEvent.MENU_SELECTED_TS)
                    }
                    else -> {
                        navigator.orderSetupButler.setOrderTimes(days[0].firstTime.asMillis)
                        navigator.continueNavigation()
                    }
                }
            }
            else -> {
                // If there is no last order time, the callback returns without notifying,
                // cancelling or continuing.
                val lastSuggestedTimeMilli = days.findLastOrderTime()?.asMillis ?: return

                val site = navigator.orderSetupButler.siteResult?.site
                val siteOffset = site?.timeOffsetMinutes ?: 0
                // The site offset is applied in minutes and converted to milliseconds. For
                // example, an adjusted value of 60 adds 3,600,000 ms.
                val adjustedTime = siteOffset.adjustOffsetMinutes(Calendar.getInstance().timeInMillis) * 60 * 1000
                val currentTimeMilli = Calendar.getInstance().timeInMillis +  adjustedTime

                // Without a site there is no blocking reason, so the current time is used.
                val blockingReason = site?.let {
                    navigator.checkoutBlockingButler.isCheckoutBlocked(it, currentTimeMilli)
                }

                // When checkout is blocked by time or date, the first available time is used
                // instead of now.
                if (blockingReason == CheckoutBlockReason.TIME || blockingReason == CheckoutBlockReason.DATE) {
                    navigator.orderSetupButler.setOrderTimes(lastSuggestedTimeMilli, days[0].firstTime.asMillis)

                }else{
                    navigator.orderSetupButler.setOrderTimes(lastSuggestedTimeMilli, currentTimeMilli)
                }

                navigator.continueNavigation()
            }
        }
    }
}
