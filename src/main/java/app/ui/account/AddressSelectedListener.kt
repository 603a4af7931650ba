/*
 * Forwards an address picked in the address search list to the delivery address fragment's
 * updateAddress.
 */
package app.ui.account

import app.addresspicker.AddressSearchAdapter
import com.norsarel.ao.core.model.customer.CustomerAddress

class AddressSelectedListener(
    private val fragment: DeliveryAddressFragment
) : AddressSearchAdapter.AddressSelectListener {
    override fun onAddressSelected(address: CustomerAddress) {
        fragment.updateAddress(address)
    }
}
