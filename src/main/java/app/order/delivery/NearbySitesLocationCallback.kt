/*
 * Location callback that starts the order with the first nearby site supporting the requested
 * order mode. A null location, a failed site load or no matching site each call flow.startOrder
 * with a null site and address, so the order still proceeds. The failure notification is dropped
 * and not shown.
 */
package app.order.delivery

import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

class NearbySitesLocationCallback(val flow: DeliveryAddressController,
                                  val orderMode: Int) : ILocationButler.LocationCallback {

    override fun onLocationFound(latLng: LatLng?) {
        if (latLng != null) {
            flow.loadSitesTasker.loadNearbySites(latLng, 10, object : ILoadSitesTasker.OnNearbySitesLoadedCallback {

                override fun onLoadSucceeded(nearbySites: List<NoloNearbySite>) {
                    // Sites are checked in list order, so the first one supporting the mode is
                    // used even when later ones also do.
                    val nearbySite = nearbySites.firstOrNull { flow.supportsOrderMode(it.site, orderMode) }

                    if (nearbySite != null) {
                        flow.startOrder(orderMode, nearbySite, null)
                    } else {
                        flow.startOrder(orderMode, null, null)
                    }
                }

                override fun onLoadFailed(notification: Notification) {
                    // Non-critical failure, continue.
                    flow.startOrder(orderMode, null, null)
                }
            })
        } else {
            flow.startOrder(orderMode, null, null)
        }
    }
}
