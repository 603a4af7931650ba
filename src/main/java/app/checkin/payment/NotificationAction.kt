/*
 * Runs a pop-up action against owner, which must be a LocationCheckinCallback or the cast throws:
 * indices 0 and 1 call its onDismiss, and index 2 repeats the check-in through its host.
 */
package app.checkin.payment

import com.norsarel.ao.core.ui.base.popup.Notification

class NotificationAction(val index: Int, val owner: Any) : Notification.OnActionListener {
    override fun onAction() {
        when (index) {
            0, 1 -> (owner as LocationCheckinCallback).onDismiss()
            2 -> {
                owner as LocationCheckinCallback
                with(owner) { host.checkIn(pendingOrder, onProceed, onOutsideRadius) }
            }
            else -> throw NullPointerException()
        }
    }
}
