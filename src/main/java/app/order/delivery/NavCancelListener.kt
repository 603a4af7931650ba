/*
 * Notification action that cancels through the presenter's navListener as read when the action
 * fires.
 */
package app.order.delivery

import com.norsarel.ao.core.ui.base.popup.Notification

class NavCancelListener(val flow : OrderMenuPresenter) : Notification.OnActionListener {
    override fun onAction() {
        flow.navListener.onCancel()
    }
}
