/*
 * Chooses the menu for the order after the order-mode and delivery steps, then hands on to
 * TimeSelectionNavigator's startOrder. It reads the site's menus that are valid for the current
 * order mode and picks by fixed priority: the deep link menu, a menu already set for delivery, the
 * cart's menu, the historical order's menu, the only menu, or a list screen when several exist.
 * Where it picks a menu it stores the id with setMenuId before continuing; with no menus it shows
 * an error and cancels.
 */
package app.order.delivery

import app.navigation.NavEvent
import app.navigation.args.MenuListArgs
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.menu.NoloMenu
import com.unionjoints.engage.R

open class MenuSelectionFlow : TimeSelectionNavigator() {

    /**
     * Pulls each dependency from the Dagger component's providers; DeliveryAddressFlow repeats
     * this whole list in its own override.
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
    }

    override fun startOrder(navListener: FlowStep.NavListener) {
        // Only menus menuButler accepts for the current order mode are kept; with no site result
        // the list is empty, which ends in the no-menus error unless the delivery branch
        // continues.
        val siteMenus: List<NoloMenu> = orderSetupButler.getSiteResult()
                ?.let { menuButler.getValidSiteMenus(it.menus, orderSetupButler.getOrderMode()) }
                ?: emptyList()
        val deepLinkData = orderSetupButler.getDeepLinkData()
        val historicalOrder = orderSetupButler.getHistoricalOrder()
        when {
            deepLinkData != null -> {
                // The deep link menu counts only if it is among the valid site menus.
                val menuIsAvailable =
                        siteMenus.any { menu ->
                            menu.menuId == deepLinkData.menuId
                        }

                if (menuIsAvailable) {
                    if (cartButler.hasValidCart(true)) {
                        // There IS a cart to maintain
                        // If the cart menu is the same as the deep link menu, ok
                        if (cartButler.cartMenuId == deepLinkData.menuId) {
                            orderSetupButler.setMenuId(cartButler.cartMenuId)
                            super.startOrder(navListener)

                        } else {
                            // A valid cart on a menu other than the deep link's stops the flow
                            // with a cancel and no notification.
                            navListener.onCancel()
                        }
                    } else {
                        // There is no cart. Select deep link menu, continue
                        deepLinkData.menuId?.let { orderSetupButler.setMenuId(it) }
                        // A null deep link menu id leaves the stored menu unchanged and still
                        // continues.
                        super.startOrder(navListener)

                    }
                } else {
                    // When the deep link menu isn't offered, only the menu count decides, ignoring
                    // cart and history. Example: menus 3 and 7 with deep link menu 5 opens the
                    // list screen with both.
                    when {
                        siteMenus.size > 1 -> navListener.onNavigate(NavEvent.ORDER_FLOW_MULTIPLE_MENUS, MenuListArgs(siteMenus))
                        siteMenus.size == 1 -> {
                            orderSetupButler.setMenuId(siteMenus.first().menuId)
                            super.startOrder(navListener)
                        }
                        else -> {
                            // Notify to user about error and cancel.
                            navListener.onNotify(Notification.Builder(R.string.error_no_menus_for_site).build())
                            navListener.onCancel()
                        }
                    }
                }
            }
            // 2 is the delivery order mode
            orderSetupButler.getMenuId() > 0 && orderSetupButler.getOrderMode() == 2 -> {
                super.startOrder(navListener)
            }
            // The cart's menu is reused only if the site still offers it among the valid menus.
            cartButler.hasValidCart(true) && siteMenus.any { menu ->
                menu.menuId == cartButler.cartMenuId
            } -> {
                orderSetupButler.setMenuId(cartButler.cartMenuId)
                super.startOrder(navListener)
            }
            // History is checked only when no valid cart menu matched. For example, if cart menu 9
            // is not offered and historical menu 3 is, menu 3 is selected.
            historicalOrder != null && siteMenus.any { menu -> menu.menuId == historicalOrder.menuId } -> {
                orderSetupButler.setMenuId(historicalOrder.menuId)
                super.startOrder(navListener)
            }
            // With several menus and nothing to prefer, the user picks from MenuListArgs holding
            // the whole list, and the flow stops here.
            siteMenus.size > 1 -> {
                navListener.onNavigate(NavEvent.ORDER_FLOW_MULTIPLE_MENUS, MenuListArgs(siteMenus))
            }
            siteMenus.size == 1 -> {
                orderSetupButler.setMenuId(siteMenus.first().menuId)
                super.startOrder(navListener)
            }
            else -> {
                navListener.onNotify(Notification.Builder(R.string.error_no_menus_for_site).build())
                navListener.onCancel()
            }
        }
    }
}
