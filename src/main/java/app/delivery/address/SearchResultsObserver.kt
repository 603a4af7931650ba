/*
 * Each emitted list of customer addresses replaces the search results adapter with a new
 * AddressSearchAdapter. Its selection handler passes picked addresses to the delivery selection
 * view model.
 */
package app.delivery.address

import androidx.lifecycle.Observer
import app.addresspicker.AddressSearchAdapter
import app.delivery.selection.callbacks.AddressSelectedHandler
import app.delivery.selection.callbacks.DeliverySelectionViewModel
import com.norsarel.ao.core.model.customer.CustomerAddress

class SearchResultsObserver(private val mFragment: DeliveryAddressFragment,
                            private val mDelivVm: DeliverySelectionViewModel) : Observer<List<CustomerAddress>> {
    override fun onChanged(addresses: List<CustomerAddress>?) {
        // Set up the adapter
        mFragment.lvAddressSearchResults.adapter = AddressSearchAdapter(mFragment.context,
                addresses, AddressSelectedHandler(mDelivVm))
    }
}
