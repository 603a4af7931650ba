package app.ui.account

import android.location.Address
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.model.customer.CustomerAddress
import app.navigation.NavEvent
import app.navigation.args.ManageAddressArgs

class GeocodeAddressFunction(val fragment: ManageAddressFragment) : (CustomerAddress) -> Unit {

    /**
     * The latLng is written onto the passed object itself, so the list entry that was clicked
     * changes too.
     */
    override fun invoke(customerAddress: CustomerAddress) {
        // Build the search query from the saved address
        val search = customerAddress.streetAddress + ", " + fragment.addressFormatter.getFormattedCityStateAndPostal(customerAddress)

        // Search for the given search criteria and retrieve the first result, if found. Otherwise, do nothing
        val addresses: List<Address> = fragment.geocodeHelper.searchLocations(search, 1)
        // Only the first geocode match is used. With no match, latLng is left as it was and no
        // navigation happens.
        if (!addresses.isEmpty()) {
            val searchResult = addresses.first()

            // Store the found lat and lon on our address
            customerAddress.latLng = LatLng(searchResult.latitude, searchResult.longitude)
            fragment.navigateToTargetFromInitiator(NavEvent.ACCOUNT_SAVED_ADDRESS_BUTTON_PRESSED, ManageAddressArgs(customerAddress), false)
        }
    }
}
