/*
 * Turns a location fix into a reverse-geocoded address and hands it to the owner's
 * delivery-address validation.
 */
package app.order.delivery

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.control.butler.ILocationButler

class LocationFoundHandler(val owner: DeliveryAddressController) : ILocationButler.LocationCallback {
    override fun onLocationFound(lng: LatLng?) {
        // A null fix or failed lookup gives a null address, so validation opens the address
        // selection screen.
        owner.validateDeliveryAddress(owner.reverseGeocode(lng))
    }
}
