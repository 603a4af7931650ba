/*
 * Location callback that starts the order at the single nearest site for the found location.
 * Unlike the nearby-sites callback, it does not check whether the site supports the order mode. If
 * loading fails it reverse geocodes the location through the flow and passes that address. A null
 * location or an empty result passes neither a site nor an address.
 */
package app.order.delivery

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

class SingleNearestSiteLocationCallback(
        val flow: DeliveryAddressController,
        val orderMode: Int
) : ILocationButler.LocationCallback {

    override fun onLocationFound(latLng: LatLng?) {
        if (latLng != null) {
            flow.loadSitesTasker.loadSingleNearestSite(latLng, object : ILoadSitesTasker.OnNearbySitesLoadedCallback {

                override fun onLoadSucceeded(nearbySites: List<NoloNearbySite>) {
                    if (nearbySites.isNotEmpty()) {
                        // There are sites!
                        flow.startOrder(orderMode, nearbySites.first(), null)
                    } else {
                        flow.startOrder(orderMode, null, null)
                    }
                }

                // The load failure's notification is not shown; the flow continues with the
                // reverse-geocoded address instead.
                override fun onLoadFailed(notification: Notification) {
                    // Non-critical failure, continue with Geocoded address
                    val address = flow.reverseGeocode(latLng)
                    flow.startOrder(orderMode, null, address)
                }
            })
        } else {
            flow.startOrder(orderMode, null, null)
        }
    }
}
