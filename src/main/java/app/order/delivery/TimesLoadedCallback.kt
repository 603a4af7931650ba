/*
 * Decides the order times once the available times for a site have loaded, then resumes
 * TimeSelectionNavigator or ends its flow. An empty list or a load failure notifies and cancels.
 * Otherwise order mode, the mobile ordering type, the cart and any deep link choose between the
 * cart's time, the first available time, a time selection screen, or the last order time. Every
 * path that keeps going ends in navigator.continueNavigation, except the one that opens the time
 * selection screen.
 */
package app.order.delivery

import app.di.adjustOffsetMinutes
import app.di.findLastOrderTime
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.norsarel.ao.core.control.tasker.time.ILoadAvailableTimesTasker
import com.norsarel.ao.core.model.menu.CheckoutBlockReason
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup
import com.unionjoints.engage.R
import java.util.Calendar

class TimesLoadedCallback(
    private val navigator: TimeSelectionNavigator
) : ILoadAvailableTimesTasker.OnTimesLoadedCallback {

    override fun onFailure(notification: Notification) {
        // The tasker's own notification is shown as is before cancelling.
        navigator.navListener.onNotify(notification)
        navigator.navListener.onCancel()
    }

    override fun onSuccess(days: List<NoloOrderTimeGroup>) {
        when {
            days.isEmpty() -> {
                navigator.navListener.onNotify(
                    Notification.Builder(R.string.Error_TimeSelection_GetTimesFailure_NoTimes_Body).apply {
                        headerStringResource = R.string.Error_TimeSelection_GetTimesFailure_General_Title
                    }.build()
                )
                navigator.navListener.onCancel()
            }
            // Order mode 2 always takes the first time of the first day, with no second time.
            navigator.orderSetupButler.getOrderMode() == 2 -> {
                navigator.orderSetupButler.setOrderTimes(days[0].firstTime.asMillis, null)
                navigator.continueNavigation()
            }
            navigator.settingsButler.mobileOrderingType == 1 -> {
                // A valid cart's promise time is reused only if some returned group contains it.
                val isPromiseTimeInAvailableTime = navigator.cartButler.hasValidCart(true) &&
                        days.any { it.containsTime(navigator.cartButler.cartPromiseTimeMillis) }

                when {
                    isPromiseTimeInAvailableTime -> {
                        navigator.orderSetupButler.setOrderTimes(navigator.cartButler.cartPromiseTimeMillis, null)
                        navigator.continueNavigation()
                    }
                    // The time selection screen opens only with no deep link item (id 0 or below),
                    // no table id and a non-zero order source; the days are stored for that screen
                    // and the flow is not resumed here.
                    navigator.orderSetupButler.getDeepLinkItemId() <= 0 && navigator.orderSetupButler.getTableId().isNullOrBlank() &&
                            navigator.orderSetupButler.getOrderSource() != 0 -> {
                        navigator.orderSetupButler.setAvailableTimes(days)
                        navigator.navListener.onNavigate(NavEvent.MENU_SELECTED_TS, BaseArgs())
                    }
                    else -> {
                        // Otherwise the first available time is chosen automatically.
                        navigator.orderSetupButler.setOrderTimes(days[0].firstTime.asMillis, null)
                        navigator.continueNavigation()
                    }
                }
            }
            else -> {
                // If there is no last order time, the user is notified and the flow ends.
                val lastSuggestedTimeMilli = findLastOrderTime(days)?.asMillis ?: run {
                    navigator.navListener.onNotify(
                        Notification.Builder(R.string.Error_TimeSelection_GetTimesFailure_NoTimes_Body).apply {
                            headerStringResource = R.string.Error_TimeSelection_GetTimesFailure_General_Title
                        }.build()
                    )
                    navigator.navListener.onCancel()
                    return
                }

                val site = navigator.orderSetupButler.getSiteResult()?.site
                // With no site, the offset is 0 and checkout blocking is not checked.
                val siteOffset = site?.timeOffsetMinutes ?: 0
                // The adjusted offset is in minutes; for example, if adjustOffsetMinutes returns
                // 60, then 3,600,000 ms are added to the device time.
                val adjustedTime = siteOffset.adjustOffsetMinutes(Calendar.getInstance().timeInMillis) * 60 * 1000
                val currentTimeMilli = Calendar.getInstance().timeInMillis +  adjustedTime

                val blockingReason = site?.let {
                    navigator.checkoutBlockingButler.isCheckoutBlocked(it, currentTimeMilli)
                }

                // Checkout blocked by TIME or DATE pairs the last order time with the first
                // available time; any other reason, or none, pairs it with the site-adjusted
                // current time.
                if (blockingReason == CheckoutBlockReason.TIME || blockingReason == CheckoutBlockReason.DATE) {
                    navigator.orderSetupButler.setOrderTimes(lastSuggestedTimeMilli, days[0].firstTime.asMillis)

                }else{
                    navigator.orderSetupButler.setOrderTimes(lastSuggestedTimeMilli, currentTimeMilli)
                }

                // Both branches above store times first, so the flow always resumes with order
                // times set.
                navigator.continueNavigation()
            }
        }
    }
}
