/*
 * Handles the result of saving an edited delivery address from DeliveryAddressFragment. On failure
 * it saves the original address again if there is one, disables the continue button and shows an
 * error. On success it shows a FRENCH_TOAST confirmation and goes back.
 */
package app.ui.account

import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

class EditAddressCallback(
    private val fragment: DeliveryAddressFragment,
    customerId: String?,
    address: String?,
    zipCode: String?
) : ISetCustomerInfoTasker.SetCustomerInfoCallback {

    override fun onFailure(notification: Notification) {
        fragment.apply {
            originalAddress?.let { saveFavoriteAddress(it) }
            setContinueButtonState(false)
            showNotification(Notification.Builder(R.string.Account_EditSavedAddress_Error).build(), false, null, false)
        }
    }

    override fun onSuccess() {
        fragment.apply {
            val builder = Notification.Builder(R.string.Account_EditSavedAddress_Success)
            builder.displayType = Notification.DisplayType.FRENCH_TOAST
            showNotification(builder.build(), false, null, false)
            systemOnBackPressed()
        }
    }
}
