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
                        DeliveryAddressController.completeSelection(flow, orderMode, nearbySites.first())
                    } else {
                        DeliveryAddressController.completeSelection(flow, orderMode)
                    }
                }

                // On failure, the reverse-geocoded address is used in place of a site, so the
                // selection still completes.
                override fun onLoadFailed(notification: Notification) {
                    // Non-critical failure, continue with Geocoded address
                    val address = DeliveryAddressController.reverseGeocode(flow, latLng)
                    DeliveryAddressController.completeSelection(flow, orderMode, address = address)
                }
            })
        } else {
            DeliveryAddressController.completeSelection(flow, orderMode)
        }
    }
}
