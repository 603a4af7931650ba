/*
 * Passes an address tapped in the search list to the view model as a manual selection, with no
 * further address search.
 */
package app.delivery.selection.callbacks

import app.addresspicker.AddressSearchAdapter
import com.norsarel.ao.core.model.customer.CustomerAddress

class AddressSelectedHandler(private val presenter : DeliverySelectionViewModel) : AddressSearchAdapter.AddressSelectListener {
    override fun onAddressSelected(selectedAddress: CustomerAddress) {
        presenter.selectDeliveryAddress(isAutoSelect = false, address = selectedAddress, searchAddressNpr = false)
    }
}
