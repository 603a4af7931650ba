/*
 * Notification action that calls onCancel on the listener captured at construction.
 */
package app.order.delivery

import com.norsarel.ao.core.ui.base.popup.Notification

class NavListenerCancelAction(private val navListener: FlowStep.NavListener) : Notification.OnActionListener {

    override fun onAction() {
        navListener.onCancel()
    }
}
