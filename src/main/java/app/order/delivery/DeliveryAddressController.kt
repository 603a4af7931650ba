package app.order.delivery

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.butler.IOrderHistoryButler
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.formatter.IAddressFormatter
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.order.HistoricalOrder
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloSite
import app.checkout.contract.AddressValidator
import app.di.isSiteOpenNow
import app.di.openScreen
import app.di.provideContext
import app.di.provideDeliveryZonesCoordinator
import app.di.provideOrderSetupNavigationCoordinator
import app.locator.LocationSearcher
import app.navigation.NavEvent
import app.order.delivery.FlowStep.NavListener
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

/**
 * The no-argument constructor pulls every dependency from the Dagger component in init, so the
 * class can be created without an injector call.
 */
class DeliveryAddressController() {

    @Inject lateinit var locationButler: ILocationButler
    @Inject lateinit var geocodeHelper: LocationSearcher
    @Inject lateinit var settingsButler: ISettingsButler
    @Inject lateinit var customerButler: ICustomerButler
    @Inject lateinit var deliveryZonesCoordinator: AddressValidator
    @Inject lateinit var orderSetupAutoSelectionButler: IOrderSetupAutoSelectionButler
    @Inject lateinit var orderSetupButler: IOrderSetupButler
    @Inject lateinit var cartButler: ICartButler
    @Inject lateinit var orderHistoryButler: IOrderHistoryButler
    @Inject lateinit var loadSitesTasker: ILoadSitesTasker
    @Inject lateinit var addressFormatter: IAddressFormatter
    @Inject lateinit var context: Context
    @Inject lateinit var orderSetupNavigationCoordinator: OrderSetupNavigator
    /**
     * Must be set before any validation or navigation runs; validation callbacks and startOrder
     * read it and throw if it was never assigned.
     */
    lateinit var navigationListener: NavListener

    init {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).run {
            addressFormatter = provideAddressFormatterProvider.get()
            context = provideContext(engageModule)
            customerButler = provideCustomerButlerProvider.get()
            cartButler = provideCartButlerProvider.get()
            deliveryZonesCoordinator = provideDeliveryZonesCoordinator(coordinatorModule)
            geocodeHelper = provideGeocodeHelperProvider.get()
            loadSitesTasker = provideLoadSitesTaskerProvider.get()
            locationButler = providesLocationButlerProvider.get()
            orderSetupAutoSelectionButler = provideOrderSetupAutoSelectionButlerProvider.get()
            orderSetupButler = provideOrderSetupButlerProvider.get()
            orderHistoryButler = provideOrderHistoryButlerProvider.get()
            orderSetupNavigationCoordinator = provideOrderSetupNavigationCoordinator(navigationCoordinatorModule)
            settingsButler = provideSettingsButlerProvider.get()
        }
    }

    /**
     * Geocode a LatLng to CustomerAddress
     *
     * @param latLng the coordinates to search
     * @return the best location we could find, or null if none
     */
    fun reverseGeocode(latLng: LatLng?): CustomerAddress? {
        if (latLng == null) {
            return null
        }

        val addresses: List<Address>

        try {
            val coder = Geocoder(context, Locale.getDefault())
            // Only the first match is requested; a null result from the geocoder is treated like
            // no match.
            addresses = coder.getFromLocation(latLng.latitude, latLng.longitude, 1) ?: return null
        } catch (ex: IOException) {
            // A network or service failure is reported as "no address" rather than thrown.
            return null
        }

        val address = addresses.firstOrNull()
        if (address != null) {
            return CustomerAddress(address)
        }
        return null
    }


    /**
     * Geocode a CustomerAddress
     *
     * @param address the address to search
     * @return the best match we could find, or null if none
     */
    fun geocodeAddress(address: CustomerAddress?): CustomerAddress? {
        // A null address still builds a query string, but the method returns null for it, because
        // the result is only applied when the address is non-null.
        val geocodeName = address?.streetAddress + ", " + addressFormatter.getFormattedCityStateAndPostal(address)


        val addresses = geocodeHelper.searchLocations(geocodeName, 1)


        val returnAddress = addresses.firstOrNull()
        if (returnAddress != null) {
            if (address != null) {
                // The passed address is changed in place and returned, so callers holding it see
                // the new coordinates.
                address.latLng = LatLng(returnAddress.latitude, returnAddress.longitude)
                return address
            }
        }
        return null
    }

    /**
     * Start an order of the given type with the given site.
     *
     * @param orderType the order mode
     * @param site the selected site, or null if none
     * @param delivery the delivery address
     */
    fun startOrder(orderType: Int, site: NoloNearbySite?, delivery: CustomerAddress?) {
        // Auto-selection state is cleared before every start, so the nearby site and address read
        // earlier are not reused later.
        orderSetupAutoSelectionButler.reset()
        // order mode 2 is delivery
        if (orderType == 2) {
            // A delivery order goes straight to setup only with an address and a site that
            // delivers there; otherwise the address is validated first.
            if (delivery != null && site != null && site.isInDeliveryZone) {
                val id = site.siteId
                orderSetupNavigationCoordinator.navigateToOrderSetup(orderSource = 0, selectedSiteId = id, orderMode = orderType, address = delivery, navListener = navigationListener)
            } else {
                validateDeliveryAddress(delivery)
            }
        } else {
            // No site maps to -1, which navigateToOrderSetup takes as "leave the selected site
            // unchanged".
            val siteId = site?.siteId ?: -1
            orderSetupNavigationCoordinator.navigateToOrderSetup(orderSource = 0, selectedSiteId = siteId, orderMode = orderType, navListener = navigationListener)

        }
    }

    /**
     * If third-party delivery is disabled, start a delivery order with the auto-selected nearby site.
     * Otherwise start order setup for the delivery address when its site delivers there,
     * or validate the delivery address first.
     */
    fun beginDeliverySetup(n: NavListener?) {
        // A null listener keeps the one already set, which lets the validation callback re-enter
        // here with null.
        n?.let { navigationListener = n }
        if (settingsButler.isThirdPartyDeliveryEnabled) {
            val siteWithEstimates = orderSetupAutoSelectionButler.getNearbySiteWithEstimates()
            val address = orderSetupAutoSelectionButler.getDeliveryAddress()

            // The auto-selection state is reset only on this path; the validation path keeps it
            // for the retry through beginDeliverySetup.
            if (address != null && siteWithEstimates != null && siteWithEstimates.isInDeliveryZone) {
                orderSetupAutoSelectionButler.reset()
                val id = siteWithEstimates.site.id
                orderSetupNavigationCoordinator.navigateToOrderSetup(orderSource = 0, selectedSiteId = id, orderMode = 2, address = address, navListener = navigationListener)
            } else {
                validateDeliveryAddress(address)
            }

        } else {
            //First we determine if selectedSiteId is in delivery zone
            val site: NoloNearbySite? = orderSetupAutoSelectionButler.getNearbySite()
            startOrder(2, site, orderSetupAutoSelectionButler.getDeliveryAddress())
        }
    }

    fun validateDeliveryAddress(address: CustomerAddress?) {
        if (address != null) {
            // A successful validation that asks for order setup calls beginDeliverySetup again, so
            // the flow loops until the address is in a zone or the user picks another one.
            deliveryZonesCoordinator.validate(address, true, object : AddressValidator.ValidationCallback {
                override fun onSuccess(showOrderSetup: Boolean) {
                    if (showOrderSetup) {
                        beginDeliverySetup(null)
                    } else {
                        navigationListener.openScreen(NavEvent.DELIVERY_ADDRESS_SELECTION)
                    }
                }

                override fun onFailure(notification: Notification) {
                    // The notification is shown before the flow is cancelled.
                    navigationListener.onNotify(notification)
                    navigationListener.onCancel()
                }
            })
        } else {
            navigationListener.openScreen(NavEvent.DELIVERY_ADDRESS_SELECTION)
        }
    }

    /**
     * Determine if a site's supported order modes include a given mode
     *
     * @param site the site in question
     * @param orderMode the order mode to look for
     * @return returns true if the orderMode was found in the site's supported order modes
     */
    fun supportsOrderMode(site: NoloSite, orderMode: Int): Boolean {
        // A site that supports the mode but is closed right now counts as unsupported.
        return site.supportedObmeVo.contains(orderMode) && isSiteOpenNow(site)
    }

    /**
     * Starts an order in the given mode: delivery goes through the delivery setup, any other mode
     * auto-selects a site that supports it.
     */
    fun setupAutoOrderMode(orderMode: Int, n: NavListener) {
        navigationListener = n
        if (orderMode == 2) beginDeliverySetup(n) else autoSelectSite(this, orderMode, null)
    }

    companion object {

        /**
         * Find a site that supports the given orderMode and start
         * a new order with that site, or without a site if none was found
         *
         * @param ctx the controller to use for this call
         * @param orderMode the order type (e.g. delivery, curbside, etc)
         */
        fun autoSelectSite(ctx: DeliveryAddressController, orderMode: Int, address: CustomerAddress?) {
            // Search order: favorites near the current coordinates, then all favorites, then sites
            // from past orders, then no site. The first match at each stage wins, so list order
            // decides.
            var site: NoloNearbySite? = null
            // first try to find a nearby site that supports the given order type, use the
            // first favorite site found
            val nearbyFavorites = ctx.customerButler.getSortedFavoriteSitesFromCoordinates(null)
            var siteIterator = nearbyFavorites.iterator()
            while (siteIterator.hasNext()) {

                val s = siteIterator.next()
                if (ctx.supportsOrderMode(s.site, orderMode)) {
                    site = s
                    break
                }
            }
            if (site == null) {
                // nothing found nearby, search now in all favorite sites
                siteIterator = ctx.customerButler.sortedFavoriteSites.iterator()
                while (siteIterator.hasNext()) {
                    val s = siteIterator.next()
                    if (ctx.supportsOrderMode(s.site, orderMode)) {
                        site = s
                        break
                    }
                }
                if (site != null) {
                    ctx.startOrder(orderMode, site, null)
                } else {
                    val orders = ctx.orderHistoryButler.historicalOrderList
                    val orderIterator = orders.iterator()
                    var order: HistoricalOrder? = null
                    while (orderIterator.hasNext()) {
                        // try to find a previously ordered site
                        val candidate = orderIterator.next()
                        // Past orders with no site are skipped.
                        if (candidate.site != null && ctx.supportsOrderMode(candidate.site, orderMode)) {
                            order = candidate
                            break
                        }
                    }
                    val orderSite = order?.site
                    if (orderSite != null) {
                        // The past order's site is wrapped as a nearby site so it can go through
                        // startOrder.
                        ctx.startOrder(orderMode, NoloNearbySite(orderSite), null)
                    } else {
                        // no site supports the order mode
                        ctx.startOrder(orderMode, null, null)
                    }
                }
            } else {
                ctx.startOrder(orderMode, site, null)
            }
        }
    }
}
