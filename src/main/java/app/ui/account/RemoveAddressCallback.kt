/*
 * Handles the result of saving a customer after an address removal from DeliveryAddressFragment.
 * On success it shows a removed-address snackbar and goes back; on failure it restores the address
 * list and shows an error.
 */
package app.ui.account

import com.norsarel.ao.core.control.tasker.customer.ISetCustomerInfoTasker
import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

class RemoveAddressCallback(
    private val customer: Customer,
    private val addresses: List<CustomerAddress>,
    private val fragment: DeliveryAddressFragment
) : ISetCustomerInfoTasker.SetCustomerInfoCallback {

    override fun onFailure(notification: Notification) {
        fragment.setContinueButtonState(false)
        // Puts the address list given to this callback back on the customer before populateFields,
        // so the fields are rebuilt from that list.
        customer.favoriteAddresses = addresses
        fragment.populateFields()
        fragment.showNotification(Notification.Builder(R.string.Account_EditSavedAddress_Error).build(), false, null, false)
    }

    override fun onSuccess() {
        fragment.apply {
            val builder = Notification.Builder(R.string.Account_EditSavedAddress_RemovedSuccess)
            builder.displayType = Notification.DisplayType.SNACKBAR
            showNotification(builder.build(), false, null, false)
            systemOnBackPressed()
        }
    }
}
