/*
 * Chooses the site an order starts at, loads that site's data, then hands control to the inherited
 * order flow. startOrder picks a site source in a fixed priority order; a cart already tied to the
 * site is reused directly, otherwise the site is fetched by id and checked in
 * validateSiteSelection. Validation may stop on an error notice, ask to clear a cart built for
 * another design, or apply deep-link data, and then loadSiteData requests settings and files at
 * the same time. Whichever of those two callbacks finishes second stores the site result and calls
 * finishSiteSelection, which records analytics and continues through super.startOrder. Load
 * failures notify the listener with SiteErrorNotice and cancel.
 */
package app.order.delivery

import app.di.parseDeepLinkItem
import app.di.provideContext
import app.di.provideDeliveryZonesCoordinator
import app.di.provideGetAvailableFilesTasker
import app.navigation.NavEvent
import app.navigation.args.OrderSetupInProgressArgs
import app.order.delivery.FlowStep.NavListener
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ISiteButler
import com.norsarel.ao.core.control.tasker.content.IGetAvailableFilesTasker
import com.norsarel.ao.core.control.tasker.settings.ILoadSettingsTasker
import com.norsarel.ao.core.control.tasker.site.ILoadSitesTasker
import com.norsarel.ao.core.model.settings.SettingsSet
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult
import com.unionjoints.engage.R
import javax.inject.Inject

open class SiteNavigator : OrderModeFlow() {

    @Inject lateinit var getAvailableFilesTasker: IGetAvailableFilesTasker
    @Inject lateinit var loadSettingsTasker: ILoadSettingsTasker
    @Inject lateinit var loadSiteTasker: ILoadSitesTasker
    @Inject lateinit var siteButler: ISiteButler

    // The site is only applied once both its settings and its files have loaded
    private var settingsLoaded = false
    /**
     * Both flags are cleared at the start of each load, so a second load on the same instance
     * waits for its own settings and files.
     */
    private var filesLoaded = false

    /**
     * Fills every dependency by hand from the Dagger component, both the inherited fields and the
     * four declared in this class; the lateinit fields throw if startOrder or any callback runs
     * before this.
     */
    override fun injectDependencies() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            analyticsHelper = it.provideAnalyticsHelperProvider.get()
            cartButler = it.provideCartButlerProvider.get()
            cartValidation = it.provideCartValidationProvider.get()
            createCartElementsButler = it.provideCreateCartElementsButlerProvider.get()
            loadMenuDataCoordinator = it.provideLoadMenuDataCoordinatorProvider.get()
            menuButler = it.provideMenuButlerProvider.get()
            orderSetupButler = it.provideOrderSetupButlerProvider.get()
            stringsManager = it.provideStringsManagerProvider.get()
            upsellTasker = it.provideUpsellTaskerProvider.get()
            orderSetupAutoSelectionButler = it.provideOrderSetupAutoSelectionButlerProvider.get()
            checkoutBlockingButler = it.provideCheckoutBlockingButlerProvider.get()
            loadTimesTasker = it.provideLoadAvailableTimesTaskerProvider.get()
            settingsButler = it.provideSettingsButlerProvider.get()
            siteFormatter = it.provideSiteFormatterProvider.get()
            addressFormatter = it.provideAddressFormatterProvider.get()
            customerButler = it.provideCustomerButlerProvider.get()
            orderHistoryButler = it.provideOrderHistoryButlerProvider.get()
            geocodeHelper = it.provideGeocodeHelperProvider.get()
            // The delivery zones coordinator and the context come from app.di helper functions
            // applied to component modules, not from provider fields.
            deliveryZonesCoordinator = provideDeliveryZonesCoordinator(it.coordinatorModule)
            context = provideContext(it.engageModule)

            getAvailableFilesTasker = provideGetAvailableFilesTasker(it.taskerModule)
            loadSettingsTasker = it.provideLoadSettingsTaskerProvider.get()
            loadSiteTasker = it.provideLoadSitesTaskerProvider.get()
            siteButler = it.provideSiteButlerProvider.get()
        }
    }

    /**
     * Checks site sources in order: selected site id, valid cart, site result already held,
     * single-site setting, historical order, deep link, and finally manual search.
     */
    override fun startOrder(navListener: NavListener) {
        val siteId = orderSetupButler.getSelectedSiteId()
        val hasValidCart = cartButler.hasValidCart(true)
        val historicalOrder = orderSetupButler.getHistoricalOrder()

        when {
            // Example: selected id 12 with a valid cart whose cartSiteId is 12 reuses the cart's
            // site result; a cart for site 7, or no valid cart, loads site 12 by id instead.
            siteId != -1 -> if (hasValidCart && cartButler.cartSiteId == siteId) {
                orderSetupButler.setSiteResult(cartButler.siteResult)
                finishSiteSelection(navListener, cartButler.siteResult)
            } else {
                loadSiteById(siteId, navListener)
            }
            // With no selected site, a valid cart's own site is reused without loading or
            // validation.
            hasValidCart -> {
                orderSetupButler.setSiteResult(cartButler.siteResult)
                finishSiteSelection(navListener, cartButler.siteResult)
            }
            // A site result the setup already holds is revalidated rather than reloaded.
            orderSetupButler.getSiteResult() != null -> {
                orderSetupButler.getSiteResult()?.let {
                    validateSiteSelection(it, navListener)
                }
            }
            settingsButler.hasSingleSite() -> loadSiteById(settingsButler.singleSiteId, navListener)
            historicalOrder != null -> loadSiteById(historicalOrder.siteId, navListener)
            // A deep link supplies the site only when it does not ask the user to choose one.
            orderSetupButler.getDeepLinkData() != null && !orderSetupButler.doesUserSelectsSite() -> {
                loadSiteById(orderSetupButler.getDeepLinkSiteId(), navListener)
            }
            else -> {
                // No source found, so the user picks a site on the site search screen.
                navListener.onNavigate(NavEvent.ROOT_SITE_SEARCH_SELECTED, OrderSetupInProgressArgs())
            }
        }
    }

    private fun loadSiteData(siteResult: NoloSiteResult, menuId: Int, navListener: NavListener) {
        val siteId = siteResult.site.id
        // Example: menuId 5 is used as is, while menuId -1 or 0 falls back to the first menu of
        // the site, so that case needs at least one menu in the list.
        val targetMenuId = if (menuId > 0) { menuId } else { siteResult.menus[0].menuId }
        settingsLoaded = false
        filesLoaded = false

        // Settings and files are requested back to back without waiting, so the two callbacks may
        // arrive in either order.
        loadSettingsTasker.loadSiteSettings(siteId, targetMenuId, object : ILoadSettingsTasker.LoadSettingsCallback {
            override fun onSuccess(set: SettingsSet?) {
                when (set) {
                    // A successful call that returns no settings is treated like a failure.
                    null -> {
                        navListener.onNotify(SiteErrorNotice.failureNotification)
                        navListener.onCancel()
                    }
                    else -> {
                        settingsLoaded = true
                        // If the files callback has already run, this callback is the second one
                        // and finishes the selection.
                        if (filesLoaded) {
                            orderSetupButler.setSiteResult(siteResult)
                            finishSiteSelection(navListener, siteResult)
                        }
                    }
                }
            }

            override fun onFailure() {
                navListener.onNotify(SiteErrorNotice.failureNotification)
                navListener.onCancel()
            }
        })

        // Files are requested by the site's design id rather than its site id.
        getAvailableFilesTasker.getAvailableFiles(siteResult.site.designId, true,
            object : IGetAvailableFilesTasker.GetAvailableFilesCallback {
                override fun onCompletion() {
                    filesLoaded = true
                    // Mirrors the settings callback: only the second callback to arrive stores the
                    // site and finishes.
                    if (settingsLoaded) {
                        orderSetupButler.setSiteResult(siteResult)
                        finishSiteSelection(navListener, siteResult)
                    }
                }
            })
    }

    private fun loadSiteById(siteId: Int, navListener: NavListener) {
        loadSiteTasker.loadSite(siteId, object : ILoadSitesTasker.OnSiteLoadedCallback {
            // The tasker's own notification is ignored; the generic site failure notice is shown
            // instead.
            override fun onLoadFailed(notification: Notification?) {
                navListener.onNotify(SiteErrorNotice.failureNotification)
                navListener.onCancel()
            }

            override fun onLoadSucceeded(result: NoloSiteResult?) {
                if (result != null) {
                    // A loaded site still goes through validation before any of its data is
                    // loaded.
                    validateSiteSelection(result, navListener)
                } else {
                    navListener.onNotify(SiteErrorNotice.failureNotification)
                    navListener.onCancel()
                }
            }
        })
    }

    private fun finishSiteSelection(navListener: NavListener, result: NoloSiteResult?) {
        // Analytics are skipped when there is no site, but the flow continues either way.
        result?.site?.let {
            analyticsHelper.trackStoreSelected(it)
        }

        // Continues with the inherited order flow, using the site result already stored in the
        // setup.
        super.startOrder(navListener)
    }

    private fun validateSiteSelection(siteResult: NoloSiteResult, navListener: NavListener) {
        val site = siteResult.site

        when {
            // A site not accepting the current order mode only gets a notice; nothing is loaded
            // and onCancel is not called here.
            siteButler.shouldShowErrorForNavigation(site, orderSetupButler.getOrderMode()) ->
                navListener.onNotify(Notification.Builder(R.string.Error_SiteNotAcceptingOrders_Body).build())
            // A valid cart built for a different design must be cleared before switching sites, so
            // the user is asked first.
            cartButler.hasValidCart(true) && cartButler.cartDesignId != site.designId ->
                navListener.onNotify(
                    Notification.Builder(R.string.Locations_ClearCartAlert_Body).apply {
                        displayType = Notification.DisplayType.OPTION_POP_UP
                        actionOnConfirm = object : Notification.OnActionListener {
                            override fun onAction() {
                                // Confirming clears the cart, then loads the site with its default
                                // menu.
                                cartButler.clearCart()
                                loadSiteData(siteResult, menuId = -1, navListener = navListener)
                            }
                        }
                        // Declining the pop-up cancels the whole flow.
                        actionOnCancel = CancelOnAction(navListener)

                    }.build())
            else -> {
                // The if/else inside let always yields Unit, so the trailing elvis load runs only
                // when there is no deep link data.
                orderSetupButler.getDeepLinkData()?.let { deepLinkData ->
                    val menuIdList = menuButler.getValidSiteMenus(siteResult.menus, 0).map { it.menuId }
                    // The link is parsed against this site's design and only the menus menuButler
                    // reports as valid.
                    val parsedDeepLink = parseDeepLinkItem(deepLinkData.uri, site.designId, menuIdList)
                    if (parsedDeepLink != null) {
                        val menuId = parsedDeepLink.menuId
                        menuId?.let {
                            orderSetupButler.setMenuId(it)
                        }

                        // The deep link data is stored again with the validated site's id and the
                        // parsed values.
                        orderSetupButler.setDeepLinkData(
                            site.id,
                            parsedDeepLink.tableId,
                            parsedDeepLink.menuId,
                            parsedDeepLink.itemId,
                            parsedDeepLink.action,
                            parsedDeepLink.userSelectsSites,
                            parsedDeepLink.userSelectsDeliveryAddress
                        )

                        // Example: a parsed menu id of 8 loads menu 8; a null menu id becomes -1,
                        // so the first menu is used.
                        loadSiteData(siteResult, parsedDeepLink.menuId ?: -1, navListener)
                    } else {
                        // A link that fails to parse cancels the flow without any notification.
                        navListener.onCancel()
                    }
                } ?: loadSiteData(siteResult, menuId = -1, navListener = navListener)
            }
        }
    }
}
