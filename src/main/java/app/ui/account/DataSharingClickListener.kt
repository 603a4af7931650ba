package app.ui.account

import android.view.View
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

/**
 * Turns data sharing back on by clearing the customer's opt-out date and saving the customer.
 */
class DataSharingClickListener(val fragment: DataSharingFragment) : View.OnClickListener {

    /**
     * Button state 2 is shown while the save runs. Both callbacks set it back to 0, so the button
     * returns to 0 whichever way the save ends.
     */
    override fun onClick(view: View?) {
        // Switch the button state while saving
        fragment.bbDataSharing.setButtonRightState(2)

        // Clear the customer's opt out date
        val previousOptOutDate = fragment.customerButler.customer.dataSharingOptOutDate
        fragment.customerButler.customer.dataSharingOptOutDate = null

        // Save the changes through the setCustomerInfoTasker
        fragment.setCustomerInfoTasker.setCustomerInfo(fragment.customerButler.customer,  object : ISetCustomerInfoTasker.SetCustomerInfoCallback {

            // User and in-app notifications are switched on only after the save succeeds, then the
            // page state is refreshed.
            override fun onSuccess() {
                // Re-enable user and in-app notifications
                fragment.messagesTasker.setUserNotification(true)
                fragment.messagesTasker.setInAppNotification(true)

                // Reset the button state
                fragment.bbDataSharing.setButtonRightState(0)

                // Display a notification
                fragment.showNotification(fragment.buildNotification(
                        R.string.DataSharing_StartSharingConfirmation),
                        false, null, false)

                // Refresh the state
                fragment.refreshSharingState()
            }

            // On failure, the tasker's own notification is shown and no state refresh follows.
            override fun onFailure(notification: Notification?) {
                // Restore the customer's opt out date
                fragment.customerButler.customer.dataSharingOptOutDate = previousOptOutDate

                // Reset the button state
                fragment.bbDataSharing.setButtonRightState(0)

                // Display notification
                fragment.showNotification(notification, false, null, false)
            }
        })
    }
}
