/*
 * Handles the two buttons of the favorite-address popup built in DeliveryAddressFragment. Confirm
 * (action 0) removes the edited address from the customer's favorites and sends the customer
 * through setCustomerInfoTasker; cancel (action 1) re-checks the favorite box.
 */
package app.ui.account

import com.norsarel.ao.core.model.customer.Customer
import com.norsarel.ao.core.ui.base.popup.Notification

class AddressActionListener(private val action: Int, private val fragment: DeliveryAddressFragment) : Notification.OnActionListener {

    override fun onAction() {
        when (action) {
            0 ->
            {
                // remove the address from the favorites
                fragment.setContinueButtonState(true)
                fragment.editedAddress?.let {adr ->

                    val customer: Customer = fragment.customerButler.customer
                    val originalFavourites = customer.favoriteAddresses


                    // The customer is changed in place before the request, so the earlier list is
                    // passed to RemoveAddressCallback together with the customer.
                    customer.favoriteAddresses = fragment.getFavoriteAddressesExcept(adr.address.addressId, customer)

                    fragment.setCustomerInfoTasker.setCustomerInfo(customer, RemoveAddressCallback(customer, originalFavourites, fragment))
                }
            }
            1 ->
            {fragment.markAsFavorite()} // mark as favorite
            else -> throw NullPointerException()
        }
    }
}
