/*
 * Notification action listener that ends the flow by calling onCancel on its NavListener.
 */
package app.order.delivery

import app.order.delivery.FlowStep.NavListener
import com.norsarel.ao.core.ui.base.popup.Notification

class CancelOnAction(
    private val navListener: NavListener
) : Notification.OnActionListener {
    override fun onAction() {
        navListener.onCancel()
    }
}
