/*
 * Turns a platform Address picked by the user into a CustomerAddress, publishes it as the selected
 * address and asks the view model to select it.
 */
package app.delivery.selection.callbacks

import android.location.Address
import com.norsarel.ao.core.model.customer.CustomerAddress

class AddressPickedHandler(private val presenter : DeliverySelectionViewModel) : (Address?) -> Unit {
    override fun invoke(address: Address?) {
        // Null picks are ignored.
        if (address == null) return
        val customerAddress = CustomerAddress(address)
        presenter.selectedAddressLiveData.postValue(customerAddress)
        // Relies on CustomerAddress equality: an address that matches a saved one is passed as an
        // auto-select.
        val isSaved = presenter.savedAddresses.contains(customerAddress)
        presenter.selectDeliveryAddress(isAutoSelect = isSaved, address = customerAddress, searchAddressNpr = true)
    }
}
