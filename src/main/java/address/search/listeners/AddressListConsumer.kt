/*
 * Wraps each geocoded Address from an RxJava stream as a CustomerAddress, drops entries with a
 * null or blank street address, and passes the rest to the search widget.
 */
package address.search.listeners

import android.location.Address
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.custom.widget.address.AddressSearchWidget
import io.reactivex.functions.Consumer

internal class AddressListConsumer(AddressSearchWidget : AddressSearchWidget) : Consumer<List<Address>> {
    private val searchWidget: AddressSearchWidget

    init {
        searchWidget = AddressSearchWidget

    }
    override fun accept(addresses: List<Address>) {
        // An empty list makes no onGeocode call, but a non-empty list whose entries all lack a
        // street still calls it with an empty list.
        if (!addresses.isEmpty()) {
            val customerAddresses = addresses.map { CustomerAddress(it) }
                    .filterNot { it.streetAddress.isNullOrBlank() }
            searchWidget.onGeocode(customerAddresses)
        }

    }
}
