/*
 * Handles a tap on the cancel control for one pending order. It asks the fragment's orderButler
 * whether the order can be cancelled, then shows either a yes/no confirmation pop-up or a
 * not-cancellable error through the fragment's onNotify. Confirming hands the order to the
 * fragment's cancelOrderTasker, with the fragment's cancelCallback receiving the outcome.
 */
package app.order.cancel

import android.view.View
import app.di.adjustOffsetMinutes
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

class CancelOrderClickListener(private val orderDetails: OrderDetailsFragment2,
                               private val position: Int, private val orderId: Long,
                               private val pendingOrder: PendingOrder)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        // The first argument is position run through adjustOffsetMinutes with orderId, while the
        // second is the pending order's own id.
        if (orderDetails.orderButler
                .canCancelPendingOrder(position.adjustOffsetMinutes(orderId), pendingOrder.orderId)) {
            val notification = Notification.Builder(R.string.OrderPlaced_CancelOrderAlert_Body)
            notification.displayType =
                    Notification.DisplayType.OPTION_POP_UP
            notification.confirmStringResource = R.string.Global_Yes
            notification.cancelStringResource = R.string.Global_No
            notification.actionOnConfirm = object : Notification.OnActionListener {
                override fun onAction() {
                    // Loading is switched on before the request is sent; this listener never
                    // switches it off.
                    orderDetails.setLoadingVisible(true)
                    orderDetails.cancelOrderTasker.cancelPendingOrder(
                            pendingOrder.order, orderDetails.cancelCallback)
                }
            }
            orderDetails.onNotify(notification.build())
        } else {
            orderDetails.onNotify(Notification.Builder(R.string.Error_CancelOrder_OrderNotCancellable).build())
        }
    }

}
