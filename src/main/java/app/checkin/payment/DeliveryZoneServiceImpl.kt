/*
 * Validates a delivery address. validate records the auto-select flag and rejects an address that
 * has no coordinates. Otherwise it asks the sites tasker for up to MAX_NEARBY_SITES sites near
 * that point. The outcome goes to a NearbySitesCallback built with this service, the address and
 * the caller's callback. The butlers are taken from the generated component at construction.
 */
package app.checkin.payment

import app.checkout.contract.AddressValidator
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.popup.Notification
import com.unionjoints.engage.R

/**
 * Checks a delivery address against the delivery zones of the sites near it; with auto selection
 * on, the nearest site that serves the address is selected for the order.
 */
class DeliveryZoneServiceImpl : AddressValidator {

    val orderSetupButler: IOrderSetupButler
    val autoSelectionButler: IOrderSetupAutoSelectionButler
    val loadSitesTasker: ILoadSitesTasker

    /** Set from each validate call; NearbySitesCallback reads it. */
    var autoSelect = false

    init {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        orderSetupButler = injector.provideOrderSetupButlerProvider.get()
        autoSelectionButler = injector.provideOrderSetupAutoSelectionButlerProvider.get()
        loadSitesTasker = injector.provideLoadSitesTaskerProvider.get()
    }

    /**
     * An address without coordinates cannot be placed in a zone and fails at once.
     */
    override fun validate(customerAddress: CustomerAddress?, validateApartment: Boolean, callback: AddressValidator.ValidationCallback?) {
        // The flag comes from validateApartment and is stored before the null-callback return, so
        // even a call with no callback changes it.
        autoSelect = validateApartment
        val latLng = customerAddress?.latLng
        // Without a callback there is nobody to report to, so no site lookup is made.
        if (callback == null) {
            return
        }
        if (latLng == null) {
            callback.onFailure(Notification.Builder(R.string.Error_Delivery_Address_Message).build())
            return
        }
        loadSitesTasker.loadNearbySites(latLng, MAX_NEARBY_SITES, NearbySitesCallback(this, customerAddress, callback))
    }

    companion object {
        const val MAX_NEARBY_SITES = 10
    }
}
