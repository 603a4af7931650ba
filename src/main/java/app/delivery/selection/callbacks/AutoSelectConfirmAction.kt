/*
 * Notification confirm listener that puts order setup into auto-selection mode for the given
 * address. It records the address and one nearby site on the auto-selection butler, preferring the
 * site with estimates when third-party delivery is enabled. Favorite addresses go straight into
 * delivery setup, while others become the selected address and only section 4 is shown.
 */
package app.delivery.selection.callbacks

import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloNearbySiteWithEstimates

class AutoSelectConfirmAction(private val viewModel: DeliverySelectionViewModel,
                              private val address: CustomerAddress,
                              private val nearbySiteWithEstimates: NoloNearbySiteWithEstimates?,
                              private val nearbySite: NoloNearbySite?) : Notification.OnActionListener {

    override fun onAction() {
        with (viewModel) {
            orderSetupButler.setIsAutoSelection(true)
            orderSetupAutoSelectionButler.setDeliveryAddress(address)
            // If third-party delivery is on but no site with estimates was found, this falls
            // through to the plain nearby site, when there is one.
            if (settingsButler.isThirdPartyDeliveryEnabled && nearbySiteWithEstimates != null) {
                orderSetupAutoSelectionButler.setNearbySiteWithEstimates(nearbySiteWithEstimates)
            } else if (nearbySite != null) {
                orderSetupAutoSelectionButler.setNearbySite(nearbySite)
            }
            if (address.isFavorite) {
                orderSetupAutoSelectionCoordinator.beginDeliverySetup(navigationListener)
            } else {
                selectedAddressLiveData.value = address
                setSectionsVisible(listOf(4))
            }
        }
    }
}
