/*
 * Resolves an opened or closed deep link into an order-setup destination and reports it through a
 * DeepLinkCallback. Both entry points, onUriOpened and onUriClosed, store the callback first and
 * then pick a site. The site comes from a valid cart when the link matches that cart, from a table
 * named in the link, or from navigateToNearestSite, which tries the single site, then the first
 * sorted favorite, then the device location. Most resolved paths end in launchOrderSetup, which
 * passes an ItemDeepLinkData to the order-setup navigator and turns its listener events into
 * callback calls. The nearest-location lookup instead hands off to DeepLinkSiteCallback, and dead
 * ends call finishWithoutResult.
 */
package app.checkin.payment

import android.net.Uri
import api.EngageApiDirector
import androidx.appcompat.app.AppCompatActivity
import app.checkin.payment.DeepLinkHandler.DeepLinkCallback
import app.checkout.contract.AddressUriCallback
import app.di.isLocationEnabled
import app.di.parseDeepLinkItem
import app.di.provideContext
import app.di.provideNavigationMapper
import app.di.provideOrderSetupNavigationCoordinator
import app.navigation.NavEvent
import app.navigation.NavigationRouter
import app.navigation.args.base.BaseArgs
import app.order.delivery.FlowStep
import app.order.delivery.OrderSetupNavigator
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ICustomerButler
import com.norsarel.ao.core.control.butler.ILocationButler
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.control.butler.impl.OrderSetupButler.ItemDeepLinkData
import com.norsarel.ao.core.control.butler.impl.PrimingButler
import com.norsarel.ao.core.control.tasker.base.BaseTasker
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.deeplink.DeepLinkItemData
import com.norsarel.ao.core.ui.base.popup.Notification
import javax.inject.Inject

class OrderSetupDeepLinkTasker : BaseTasker(), AddressUriCallback {
    @Inject lateinit var cartButler: ICartButler
    @Inject lateinit var customerButler: ICustomerButler
    @Inject lateinit var loadSitesTasker: ILoadSitesTasker
    @Inject lateinit var locationButler: ILocationButler
    @Inject lateinit var navMapper: NavigationRouter
    @Inject lateinit var orderSetupNavigationCoordinator: OrderSetupNavigator
    @Inject lateinit var primingButler: PrimingButler
    @Inject lateinit var settingsButler: ISettingsButler

    /**
     * Assigned at the start of each Uri entry point. Because it is lateinit, calling
     * launchOrderSetup or finishWithoutResult before an entry point has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: DeepLinkCallback

    /**
     * Fills the inherited BaseTasker fields and this class's fields directly from the Dagger
     * component's providers and modules. The cast throws ClassCastException if the injector is not
     * a DaggerEngageComponent.
     */
    override fun inject() {
        val daggerComponent = EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = daggerComponent.provideAnalyticsHelperProvider.get()
        bus = daggerComponent.provideBusProvider.get()
        context = provideContext(daggerComponent.engageModule)
        engageApiDirector = EngageApiDirector.instance
        stringsManager = daggerComponent.provideStringsManagerProvider.get()
        cartButler = daggerComponent.provideCartButlerProvider.get()
        customerButler = daggerComponent.provideCustomerButlerProvider.get()
        loadSitesTasker = daggerComponent.provideLoadSitesTaskerProvider.get()
        locationButler = daggerComponent.providesLocationButlerProvider.get()
        navMapper = provideNavigationMapper(daggerComponent.engageModule)
        orderSetupNavigationCoordinator = provideOrderSetupNavigationCoordinator(daggerComponent.navigationCoordinatorModule)
        primingButler = daggerComponent.providePrimingButlerProvider.get()
        settingsButler = daggerComponent.provideSettingsButlerProvider.get()
    }

    /**
     * A null or blank tableId gives -1, and anything else gives 16. For example, tableId "  "
     * yields -1, while "7" yields 16. A missing siteId is passed as -1.
     */
    fun launchOrderSetup(data: ItemDeepLinkData) {
        // Links with a table id get flag 16
        val flags = if (data.tableId.isNullOrBlank()) {
            -1
        } else {
            16
        }

        // The listener maps the three navigator outcomes onto the callback. Cancel ends with no
        // result, a navigation event becomes a destination built by navMapper, and a notification
        // is reported with no destination.
        orderSetupNavigationCoordinator.navigateToOrderSetup(
            5,
            data.siteId ?: -1,
            null,
            data,
            null,
            flags,
            null,
            object : FlowStep.NavListener {
                override fun onCancel() {
                    finishWithoutResult()
                }

                override fun onNavigate(initiator: NavEvent, baseArgs: BaseArgs) {
                    callback.onDeepLinkResolved(
                        navMapper.buildDestination(initiator, baseArgs),
                        null
                    )
                }

                override fun onNotify(notification: Notification?) {
                    callback.onDeepLinkResolved(null, notification)
                }
            }
        )
    }

    /**
     * Chooses a site in a fixed order: the configured single site, then the first sorted favorite,
     * then the nearest site to the device location. Only the location branch is asynchronous.
     */
    fun navigateToNearestSite(activity: AppCompatActivity, deepLink: Uri) {
        if (settingsButler.hasSingleSite()) {
            val singleSiteData = ItemDeepLinkData(deepLink, settingsButler.singleSiteId)
            launchOrderSetup(singleSiteData)
        } else {
            // An empty favorites list gives null here, which moves on to the location lookup.
            val favoriteSite = customerButler.sortedFavoriteSites.firstOrNull()

            if (favoriteSite != null) {
                val siteData = ItemDeepLinkData(deepLink, favoriteSite.siteId)
                launchOrderSetup(siteData)
            } else {
                // There are three outcomes. With a location, the nearest site is loaded and the
                // result goes to DeepLinkSiteCallback. With no location and location services off,
                // the user is primed for location. With no location but location services on, the
                // link finishes without a result.
                locationButler.getLocation { location ->
                    if (location != null) {
                        loadSitesTasker.loadSingleNearestSite(
                            location,
                            DeepLinkSiteCallback(this@OrderSetupDeepLinkTasker, deepLink)
                        )
                    } else if (!isLocationEnabled(activity)) {
                        primingButler.requestLocationRequirements(activity, true, {
                            // On success the whole method reruns, so the single-site and favorite
                            // checks are repeated before location is tried again.
                            navigateToNearestSite(activity, deepLink)
                        }, {
                            finishWithoutResult()
                        })
                    } else {
                        finishWithoutResult()
                    }
                }
            }
        }
    }

    /**
     * A null callback returns at once without reporting anything, since there is nothing to report
     * to. A null link is reported as finished with no result.
     */
    override fun onUriOpened(activity: AppCompatActivity, deepLink: Uri?, callback: DeepLinkCallback?) {
        this.callback = callback ?: return
        val deepLink = deepLink ?: return finishWithoutResult()

        if (cartButler.hasValidCart(true)) {
            val cartSite = cartButler.cartSite
            if (cartSite != null) {
                val sitesId = cartSite.designId
                // A cart with no menu id gives an empty list, so findDeepLinkItem cannot match,
                // and the link finishes without a result.
                val menuIds = listOfNotNull(cartButler.cartMenuId)
                val data = findDeepLinkItem(deepLink, sitesId, menuIds)
                if (data != null) {
                    val siteId = cartButler.cartSiteId
                    // The site id comes from the cart, not the link. Only the menu, item and
                    // selection flags are taken from the matched segment.
                    val orderSetupData = ItemDeepLinkData(
                        deepLink, siteId,
                        menuId = data.menuId,
                        itemId = data.itemId,
                        userSelectsSites = data.userSelectsSites,
                        userSelectsDeliveryAddress = data.userSelectsDeliveryAddress
                    )
                    launchOrderSetup(orderSetupData)
                } else {
                    // The link matches neither the cart's site nor its menu
                    finishWithoutResult()
                }
            } else {
                finishWithoutResult()
            }
        } else {
            navigateToNearestSite(activity, deepLink)
        }
    }

    // Path segments of the form "<designId>-<menuId>-<itemId>"
    private fun findDeepLinkItem(uri: Uri, designId: Int?, menuIds: List<Int>): DeepLinkItemData? {
        // Returns the first path segment whose three dash-separated parts match the design id and
        // one of the menu ids. For "/shop/12-3-45" with designId 12 and menuIds [3], the segments
        // "" and "shop" are skipped, and the result is menuId 3 with itemId 45. A null designId
        // never matches.
        val path = uri.path ?: return null
        for (segment in Regex("/").split(path)) {
            val parts = Regex("-").split(segment)
            // A segment with more or fewer dashes, such as "12-3-4-5", is skipped.
            if (parts.size != 3) continue
            val segmentDesignId = parts[0].toIntOrNull() ?: continue
            if (designId != segmentDesignId) continue
            val menuId = parts[1].toIntOrNull() ?: continue
            if (!menuIds.contains(menuId)) continue
            // A non-numeric item part such as "12-3-x" still matches, with itemId null.
            return DeepLinkItemData(menuId = menuId, itemId = parts[2].toIntOrNull())
        }
        return null
    }

    /**
     * Mirrors onUriOpened but parses with parseDeepLinkItem and also handles table links. With no
     * valid cart, it can open setup without any site.
     */
    override fun onUriClosed(
        activity: AppCompatActivity,
        deepLink: Uri?,
        callback: DeepLinkCallback?
    ) {
        this.callback = callback ?: return
        val deepLink = deepLink ?: return finishWithoutResult()

        if (cartButler.hasValidCart(true)) {
            val cartSite = cartButler.cartSite
            if (cartSite != null) {
                // As in onUriOpened, a null cart menu id is passed as an empty list.
                val data = parseDeepLinkItem(deepLink, cartSite.designId, listOfNotNull(cartButler.cartMenuId))
                if (data != null) {
                    val tableNo = data.tableId
                    if (tableNo != null) {
                        // The link points at a table: clear the cart and start from its site
                        cartButler.clearCart()
                        // Here the site id comes from the link, not from the cleared cart.
                        launchOrderSetup(ItemDeepLinkData(deepLink, data.siteId, data.tableId, data.menuId))
                    } else {
                        launchOrderSetup(
                            ItemDeepLinkData(
                                deepLink,
                                cartButler.cartSiteId,
                                menuId = data.menuId,
                                itemId = data.itemId,
                                action = data.action,
                                userSelectsSites = data.userSelectsSites,
                                userSelectsDeliveryAddress = data.userSelectsDeliveryAddress
                            )
                        )
                    }
                } else {
                    finishWithoutResult()
                }
            } else {
                finishWithoutResult()
            }
        } else {
            // With no valid cart, there is no design or menu to match against, so both filters are
            // passed as null.
            val data = parseDeepLinkItem(deepLink, null, null)

            if (data != null) {
                // The comparison with true treats a null flag the same as false.
                if (data.userSelectsSites == true) {
                    // No site id is passed, leaving the choice of site to the order-setup flow.
                    launchOrderSetup(
                        ItemDeepLinkData(
                            deepLink,
                            menuId = data.menuId,
                            itemId = data.itemId,
                            action = data.action,
                            userSelectsSites = data.userSelectsSites,
                            userSelectsDeliveryAddress = data.userSelectsDeliveryAddress
                        )
                    )
                } else if (data.tableId != null) {
                    // The link points at a table: start from its site
                    launchOrderSetup(ItemDeepLinkData(deepLink, data.siteId, data.tableId, data.menuId))
                } else {
                    // Nothing in the cart and no table: fall back to a single, favorite or nearest site
                    navigateToNearestSite(activity, deepLink)
                }
            } else {
                // The link holds no item data
                finishWithoutResult()
            }
        }
    }

    /**
     * Whatever notification is passed, the callback receives a null destination and a null
     * notification.
     */
    fun finishWithoutResult(notification: Notification? = null) {
        callback.onDeepLinkResolved(
            null,
            null
        )
    }
}
