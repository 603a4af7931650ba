/*
 * Gives history fragments a reorder flow. It checks the past order against the site's line-count
 * limit and per-item quantity limit, then either shows a snackbar or opens order setup seeded with
 * that order. The ReorderListener gets onBegin first and onComplete when the attempt ends.
 */
package app.orders.history

import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.order.delivery.FlowStep
import app.order.delivery.OrderSetupNavigator
import com.norsarel.ao.core.model.order.HistoricalOrder
import com.norsarel.ao.core.ui.base.fragment.BasePageFragment
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import javax.inject.Inject

abstract class HistoricalOrderFragment : BasePageFragment() {

    @Inject
    lateinit var orderSetupNavigationCoordinator: OrderSetupNavigator

    fun reorder(historicalOrder: HistoricalOrder, listener: ReorderListener) {
        val maxItemQuantity = settingsButler.getMaxLineItemQuantity(historicalOrder.siteId)
        val exceedsAlaCarteLimit = historicalOrder.aLaCarteLineItems.any { it.quantity > maxItemQuantity }
        listener.onBegin()
        // Either limit sends the order down the snackbar path. For example, with a per-item
        // maximum of 10, one line of quantity 12 is enough even when the line count is within
        // bounds.
        if (historicalOrder.aLaCarteLineItems.count() > settingsButler.getMaxOrderLineCount(historicalOrder.siteId) || exceedsAlaCarteLimit) {
            listener.onComplete()
            showNotification(Notification.Builder(R.string.MyOrder_MaxLineItemExceededAlert_Title)
                    .apply { displayType = Notification.DisplayType.SNACKBAR }
                    .build(), false, null, false)
        } else {
            orderSetupNavigationCoordinator.navigateToOrderSetup(4, historicalOrder = historicalOrder, navListener = object : FlowStep.NavListener {
                override fun onCancel() {
                    listener.onComplete()
                }

                override fun onNavigate(initiator: NavEvent, args: BaseArgs) {
                    navigateToTargetFromInitiator(initiator, args, false)
                    listener.onComplete()
                }

                // onComplete follows onCancel and onNavigate, but onNotify only shows the
                // notification and leaves the listener open.
                override fun onNotify(notification: Notification?) {
                    showNotification(notification, false, null, false)
                }
            })
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
