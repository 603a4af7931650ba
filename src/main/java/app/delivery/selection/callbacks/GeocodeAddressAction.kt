/*
 * Geocodes an address from its street plus formatted city, state and postal code, asking for at
 * most one result. On a match it stores the coordinates on the address and passes it to
 * selectDeliveryAddress, with auto-select only for favorites. With no match it shows sections 0
 * and 3.
 */
package app.delivery.selection.callbacks

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.model.customer.CustomerAddress

class GeocodeAddressAction(private val owner: DeliverySelectionViewModel) : Function1<CustomerAddress, Unit> {
    override fun invoke(customerAddress: CustomerAddress) {
        val results = owner.geocodeHelper.searchLocations("${customerAddress.streetAddress}, ${owner.addressFormatter.getFormattedCityStateAndPostal(customerAddress)}", 1)
        if (results.isNotEmpty()) {
            val location = results.first()
            customerAddress.latLng = LatLng(location.latitude, location.longitude)
            owner.selectDeliveryAddress(customerAddress.isFavorite, customerAddress, false)
        } else {
            owner.setSectionsVisible(listOf(0,3))
        }
    }
}
