/*
 * When a non-null customer address arrives, puts its street into the search input, disables map
 * clicks, and asks the map for a ready callback that receives that address.
 */
package app.delivery.address

import androidx.lifecycle.Observer
import com.norsarel.ao.core.model.customer.CustomerAddress

class SearchAddressObserver(private val mFragment: DeliveryAddressFragment) : Observer<CustomerAddress> {
    override fun onChanged(customerAddress: CustomerAddress?) {
        if (customerAddress != null) {
            mFragment.addressSearchInput.setText(customerAddress.streetAddress)

            mFragment.mapView.isClickable = false
            mFragment.mapView.getMapAsync(AddressMapReadyCallback(mFragment, customerAddress))
        }
    }
}
