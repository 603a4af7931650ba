/*
 * Handles the stop-sharing button on the data sharing screen: it stamps the current customer with
 * an opt-out time, saves the customer and reflects the result on the fragment. The button goes to
 * state 2 while the save runs and returns to 0 on either outcome.
 */
package app.ui.account

import android.view.View
import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R
import java.util.Calendar

class DataSharingOptOutClickListener(private val fragment: DataSharingFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.bbDataSharing.setButtonRightState(2)
        fragment.customerButler.customer.dataSharingOptOutDate = Calendar.getInstance()
        fragment.setCustomerInfoTasker.setCustomerInfo(fragment.customerButler.customer,
                object : ISetCustomerInfoTasker.SetCustomerInfoCallback {
                    override fun onFailure(failureNotification: Notification?) {
                        fragment.bbDataSharing.setButtonRightState(0)
                        fragment.showNotification(failureNotification, false, null, false)
                    }

                    override fun onSuccess() {
                        // Only on success are user and in-app notifications turned off, a
                        // confirmation shown and the sharing state refreshed; failure just shows
                        // the returned notification.
                        fragment.messagesTasker.setUserNotification(false)
                        fragment.messagesTasker.setInAppNotification(false)
                        fragment.bbDataSharing.setButtonRightState(0)
                        fragment.showNotification(
                            fragment.buildNotification(
                                R.string.DataSharing_StopSharingConfirmation
                            ), false, null, false)
                        fragment.refreshSharingState()
                    }
                })
    }
}
