/*
 * Decides the delivery location for order setup, between OrderModeFlow's order-mode choice and
 * MenuSelectionFlow's menu choice. Outside delivery mode (2) it passes straight to the parent. In
 * delivery mode it reuses the cart's location, checks an address against delivery zones through
 * the AddressValidator, geocodes the customer's first favorite address for deep links, or opens
 * the address selection screen. Each branch ends by continuing to the parent's startOrder,
 * navigating away or cancelling, and a zone check does this from the validator's callback.
 */
package app.order.delivery

import app.checkout.contract.AddressValidator
import app.di.provideDeliveryZonesCoordinator
import app.locator.LocationSearcher
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.IOrderHistoryButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.ui.base.popup.Notification
import javax.inject.Inject

open class DeliveryAddressFlow : MenuSelectionFlow() {

    @Inject lateinit var addressFormatter: IAddressFormatter
    @Inject lateinit var customerButler: ICustomerButler
    @Inject lateinit var orderHistoryButler: IOrderHistoryButler
    @Inject lateinit var geocodeHelper: LocationSearcher
    @Inject lateinit var deliveryZonesCoordinator: AddressValidator

    /**
     * Overrides without calling super, so it reassigns every field MenuSelectionFlow's version
     * sets and then the five this class adds; a dependency added to the parent's list must also be
     * added here.
     */
    override fun injectDependencies() {
        val component = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = component.provideAnalyticsHelperProvider.get()
        cartButler = component.provideCartButlerProvider.get()
        cartValidation = component.provideCartValidationProvider.get()
        createCartElementsButler = component.provideCreateCartElementsButlerProvider.get()
        loadMenuDataCoordinator = component.provideLoadMenuDataCoordinatorProvider.get()
        menuButler = component.provideMenuButlerProvider.get()
        orderSetupButler = component.provideOrderSetupButlerProvider.get()
        stringsManager = component.provideStringsManagerProvider.get()
        upsellTasker = component.provideUpsellTaskerProvider.get()
        orderSetupAutoSelectionButler = component.provideOrderSetupAutoSelectionButlerProvider.get()
        checkoutBlockingButler = component.provideCheckoutBlockingButlerProvider.get()
        loadTimesTasker = component.provideLoadAvailableTimesTaskerProvider.get()
        settingsButler = component.provideSettingsButlerProvider.get()
        siteFormatter = component.provideSiteFormatterProvider.get()
        addressFormatter = component.provideAddressFormatterProvider.get()
        customerButler = component.provideCustomerButlerProvider.get()
        orderHistoryButler = component.provideOrderHistoryButlerProvider.get()
        geocodeHelper = component.provideGeocodeHelperProvider.get()
        // The zone validator comes from provideDeliveryZonesCoordinator with the component's
        // coordinator module rather than from a component provider.
        deliveryZonesCoordinator = provideDeliveryZonesCoordinator(component.coordinatorModule)
    }

    override fun startOrder(navListener: FlowStep.NavListener) {
        // 2 is the delivery order mode
        if (orderSetupButler.getOrderMode() == 2) {
            // Deep link data changes choices below: it skips the site-change zone check, and
            // without a cart the selection screen opens only when the order setup says the user
            // selects the address.
            val hasDeepLinkData = orderSetupButler.getDeepLinkData() != null
            val selectedAddress = cartButler.deliveryLocation

            // Both a valid cart and a cart delivery location are needed to reuse the cart's
            // address; if either is missing, the else branch picks a new one.
            if (cartButler.hasValidCart(true) && selectedAddress != null) {
                // There is a cart to maintain
                // Without deep link data, check the delivery range if the site changed
                if (!hasDeepLinkData &&
                        (orderSetupButler.getSiteResult()?.site?.id != cartButler.cartSiteId)) {
                    checkDeliveryZone(selectedAddress, navListener)
                } else {
                    // Deep link or same site, continue
                    orderSetupButler.setDeliveryLocation(selectedAddress)
                    super.startOrder(navListener)
                }
            } else {
                // There is no cart or no delivery location yet
                if (hasDeepLinkData) {
                    if (orderSetupButler.doesUserSelectsDeliveryAddress()){
                        // Let the user select the delivery address/location
                        showDeliverySelection(navListener)
                    } else if (customerButler.hasFavoriteAddresses()) {
                        // Only the first favorite is tried; if it can't be geocoded the flow
                        // cancels rather than trying the next one.
                        val customerFirstAddress = customerButler.customer.favoriteAddresses.first()
                        // The geocode query is the street address, a comma and a space, then the
                        // formatter's city, state and postal text.
                        val formattedAddressForGeocode = customerFirstAddress.streetAddress + ", " + addressFormatter.getFormattedCityStateAndPostal(customerFirstAddress)
                        val matchAddresses = geocodeHelper.searchLocations(formattedAddressForGeocode, 1)
                        // Only the first match is used, and its coordinates are written onto the
                        // favorite address object itself before validation.
                        matchAddresses.firstOrNull()?.let {
                            customerFirstAddress.latLng = LatLng(it.latitude, it.longitude)
                            checkDeliveryZone(customerFirstAddress, navListener)
                            // The return keeps the cancel below from firing once the zone check
                            // has started.
                            return
                        }
                        // Cancel because we couldn't geocode the favorite address
                        navListener.onCancel()
                    } else {
                        // Cancel because we couldn't select a delivery address
                        navListener.onCancel()
                    }
                } else {
                    // With no deep link and no usable cart location, a location already held by
                    // the order setup is kept without a zone check.
                    if (orderSetupButler.getDeliveryLocation() != null) {
                        super.startOrder(navListener)
                    } else {
                        showDeliverySelection(navListener)
                    }
                }
            }
        } else {
            super.startOrder(navListener)
        }
    }

    /**
     * Navigates to the address selection screen with empty args and does not continue the flow
     * itself.
     */
    fun showDeliverySelection(navListener: FlowStep.NavListener) {
        navListener.onNavigate(NavEvent.DELIVERY_ADDRESS_SELECTION, BaseArgs())
    }

    /**
     * Validates the address with false as the second argument; the outcome is only known inside
     * the callback, so callers must not act on it after this call returns.
     */
    fun checkDeliveryZone(customerAddress: CustomerAddress, navListener: FlowStep.NavListener) {

        deliveryZonesCoordinator.validate(customerAddress,
                false,
                object : AddressValidator.ValidationCallback {

                    override fun onSuccess(matchesSpecificSite: Boolean) {
                        if (matchesSpecificSite) {
                            // Within service area
                            orderSetupButler.setDeliveryLocation(customerAddress)
                            // The qualified super runs MenuSelectionFlow's startOrder, skipping
                            // this class's override so the address just accepted is not checked
                            // again.
                            super@DeliveryAddressFlow.startOrder(navListener)
                        } else {
                            // matchesSpecificSite false means that the delivery location isn't supported.
                            // If the user is coming from a deep link it will be rejected, otherwise use can change the address.
                            if (orderSetupButler.getDeepLinkData() != null) {
                                navListener.onCancel()
                            } else {
                                showDeliverySelection(navListener)
                            }
                        }
                    }

                    override fun onFailure(notification: Notification) {
                        // A validation failure shows the validator's notification first and then
                        // cancels; the address is not stored.
                        navListener.onNotify(notification)
                        navListener.onCancel()
                    }
                })

    }
}
