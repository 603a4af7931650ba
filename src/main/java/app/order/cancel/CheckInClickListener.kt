package app.order.cancel

import android.view.View
import app.navigation.NavEvent
import app.navigation.args.PostOrderArgs
import com.norsarel.ao.core.ui.base.popup.Notification
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.unionjoints.engage.R

/**
 * Handles the check-in button on an order details page, either by marking a AldeTor customer en
 * route or by running the regular check-in flow.
 */
class CheckInClickListener(val fragment: OrderDetailsFragment2) : View.OnClickListener {

    override fun onClick(view: View?) {

        // An expired order shows the expiry notice and returns early; removal waits until the
        // notice is dismissed.
        if (fragment.orderButler.pendingOrderHasExpired(fragment.pendingOrder.orderId)) {
            val notification = Notification.Builder(R.string.Anywhere_OrderExpired_Title)
                .apply { actionOnDismiss = Notification.OnActionListener {
                    fragment.orderButler.removePendingOrder(fragment.pendingOrder.orderId)
                    fragment.onOrderRemoved()
                } }
                .build()
            fragment.onNotify(notification)
            return
        }

        // AldeTor check-in only applies to order mode 4
        val useAldetor: Boolean = fragment.settingsButler.isAldeTorEnabled
                && fragment.pendingOrder.order.orderMode == 4
                && fragment.pendingOrder.aldeTorCustomerState == CustomerState.CREATED

        // This branch changes state only locally and through the AldeTor tasker, with no loading
        // indicator or navigation; a later click finds the state no longer CREATED and takes the
        // regular check-in path.
        if (useAldetor) {
            fragment.pendingOrder.aldeTorCustomerState = CustomerState.EN_ROUTE

            fragment.aldeTorTasker.updateCustomerState(
                fragment.pendingOrder, CustomerState.EN_ROUTE
            )
            fragment.bbContinue.setTextRight(fragment.orderDetailsFormatter.getOrderDetailsButtonText(fragment.pendingOrder))

            val text = fragment.orderDetailsFormatter.getHeaderInstructions(fragment.pendingOrder)
            fragment.headerView.instructionsTextView.text = text

        } else {
            fragment.setLoadingVisible(true)

            // Both callbacks hide the loading indicator that was shown just above, so every
            // outcome clears it.
            fragment.checkInOrderCoordinator.checkIn(
                fragment.orderButler.getPendingOrder(fragment.pendingOrder.orderId),
                {
                    val order = fragment.pendingOrder.order
                    fragment.onNavigate(
                        NavEvent.POST_ORDER_IM_HERE_PRESSED,
                        PostOrderArgs(order)
                    )
                    fragment.setLoadingVisible(false)
                },
                { notification: Notification ->
                    fragment.onNotify(notification)
                    fragment.setLoadingVisible(false)
                })
        }
    }
}
