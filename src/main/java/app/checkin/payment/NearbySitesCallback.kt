/*
 * Turns a nearby-sites load into an address validation result. A failure passes its notification
 * straight through. On success the sites are stored on the handler's auto-selection butler, and
 * success is then reported either as true after auto-selecting a site, or as the result of the
 * fleet delivery zone check.
 */
package app.checkin.payment

import app.checkout.contract.AddressValidator
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite

class NearbySitesCallback(
    private val handler: DeliveryZoneServiceImpl,
    private val address: CustomerAddress,
    private val callback: AddressValidator.ValidationCallback
) : ILoadSitesTasker.OnNearbySitesLoadedCallback {

    override fun onLoadFailed(notification: Notification) {
        callback.onFailure(notification)
    }

    override fun onLoadSucceeded(nearbySites: List<NoloNearbySite>?) {
        handler.autoSelectionButler.setNearbySites(nearbySites)

        // A null list is checked here as empty, though setNearbySites above received the null
        // itself.
        val autoSelected = handler.autoSelectionButler.getAutoSelectedNearBySite(nearbySites ?: emptyList())

        // Needs both the handler's autoSelect flag and a non-null pick. Otherwise the original,
        // possibly null, list goes to the zone check.
        when (handler.autoSelect && autoSelected != null) {
            true -> {
                handler.autoSelectionButler.setNearbySite(autoSelected)
                handler.autoSelectionButler.setDeliveryAddress(address)
                callback.onSuccess(true)
            }

            false -> callback.onSuccess(handler.orderSetupButler.isFleetDeliveryLocationInDeliveryZone(nearbySites))
        }
    }
}
