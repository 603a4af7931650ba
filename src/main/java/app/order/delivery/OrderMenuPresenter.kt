/*
 * Prepares the cart when an order flow starts, going by what the code does. It first checks the
 * selected site, then reuses the menu the menu butler already holds when site, menu id and menu
 * time all match, and loads the menu otherwise. Once a menu is available, validateCart checks the
 * current cart items against it and adds items rebuilt from a historical order and from a deep
 * link. Any rejected names are gathered into one popup, whose confirm action gets the valid list.
 * populateCart then replaces the cart, fetches upsell info, navigates, and finally resets both
 * order setup butlers.
 */
package app.order.delivery

import app.cart.CartItemsValidation
import app.cart.NonNullMenuItemPredicate
import app.cart.build.ItemBuildException
import app.checkin.payment.MenuLoadTasker
import app.locator.AnalyticsHelper
import app.navigation.NavEvent
import app.navigation.args.base.BaseArgs
import app.navigation.args.MenuItemArgs
import app.navigation.args.SubMenuArgs
import com.annimon.stream.Collectors
import com.annimon.stream.Stream
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.assets.strings.IStringsManager
import com.norsarel.ao.core.control.butler.ICartButler
import com.norsarel.ao.core.control.butler.ICreateCartElementsButler
import com.norsarel.ao.core.control.butler.IMenuButler
import com.norsarel.ao.core.control.butler.IOrderSetupAutoSelectionButler
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.tasker.upsell.UpsellTasker
import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.ao.core.model.cart.CartItem
import com.norsarel.ao.core.ui.base.popup.Notification
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.menu.NoloSubMenu
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult
import com.unionjoints.engage.R
import javax.inject.Inject

open class OrderMenuPresenter : FlowStep() {

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper
    @Inject
    lateinit var cartButler: ICartButler
    @Inject
    lateinit var cartValidation: CartItemsValidation
    @Inject
    lateinit var createCartElementsButler: ICreateCartElementsButler
    @Inject
    lateinit var loadMenuDataCoordinator: MenuLoadTasker
    @Inject
    lateinit var menuButler: IMenuButler
    @Inject
    lateinit var orderSetupButler: IOrderSetupButler

    @Inject
    lateinit var stringsManager: IStringsManager
    @Inject
    lateinit var upsellTasker: UpsellTasker
    @Inject
    lateinit var orderSetupAutoSelectionButler: IOrderSetupAutoSelectionButler

    /**
     * Assigned only in startOrder. validateCart and populateCart both call it, so running either
     * before startOrder throws an UninitializedPropertyAccessException.
     */
    lateinit var navListener: NavListener

    /**
     * Fills every injected field by hand from the component's providers instead of relying on
     * member injection. The cast throws a ClassCastException if the injector is of another type.
     */
    override fun injectDependencies() {
        val engageDaggerComponent: DaggerEngageComponent =
            EngageDaggerManager.getInjector() as DaggerEngageComponent
        analyticsHelper = engageDaggerComponent.provideAnalyticsHelperProvider.get()
        cartButler = engageDaggerComponent.provideCartButlerProvider.get()
        cartValidation = engageDaggerComponent.provideCartValidationProvider.get()
        createCartElementsButler = engageDaggerComponent.provideCreateCartElementsButlerProvider.get()
        loadMenuDataCoordinator = engageDaggerComponent.provideLoadMenuDataCoordinatorProvider.get()
        menuButler = engageDaggerComponent.provideMenuButlerProvider.get()
        orderSetupButler = engageDaggerComponent.provideOrderSetupButlerProvider.get()
        stringsManager = engageDaggerComponent.provideStringsManagerProvider.get()
        upsellTasker = engageDaggerComponent.provideUpsellTaskerProvider.get()
        orderSetupAutoSelectionButler = engageDaggerComponent.provideOrderSetupAutoSelectionButlerProvider.get()
    }

    open fun startOrder(navigateListener: NavListener) {
        navListener = navigateListener

        val siteResult = orderSetupButler.getSiteResult()
        // Without a site or a site id, no menu can be matched or loaded, so the flow is cancelled
        // straight away.
        if (siteResult == null || siteResult.site?.id == null) {
            navigateListener.onCancel()
            return
        }

        // The cached menu is reused only when all four checks pass. The `== true` makes a null
        // full menu, or no menu with the setup's menu id, count as a mismatch, which forces a
        // reload.
        if (menuButler.hasMenu()
            && menuButler.getMenuSiteId() == siteResult.site!!.id
            && menuButler.getFullMenu()?.getMenus()?.any { it.menuId == orderSetupButler.getMenuId() } == true
            && menuButler.getMenuTimeMillis() == orderSetupButler.getMenuTime()
        ) {
            validateCart()
        } else {
            // Only the first callback argument is used. A successful load that returns no menu
            // lists is handled like a failure: a notification is shown, then the flow is
            // cancelled.
            loadMenuDataCoordinator.loadMenu(
                siteResult.site!!,
                orderSetupButler.getMenuId(),
                orderSetupButler.getMenuTime(),
                orderSetupButler.getOrderMode(),
                { menuLists, _, _, _ ->
                    if (!menuLists.isEmpty()) {
                        validateCart()
                    } else {
                        val notification = Notification.Builder(R.string.Error_NoMenuForSiteTime_Title)
                            .apply { confirmStringResource = R.string.Error_NoMenuForSiteTime_Confirm }
                            .build()
                        navigateListener.onNotify(notification)
                        navigateListener.onCancel()
                    }
                },
                { notification ->
                    navigateListener.onNotify(notification)
                    navigateListener.onCancel()
                })
        }
    }

    /**
     * Reads the cart items, order mode and full menu now, then hands them to ValidateCartTask. All
     * merging, reporting and cart population happens later, inside the callback.
     */
    fun validateCart() {
        val cartItems = cartButler.cartItems
        val orderMode = orderSetupButler.getOrderMode()
        val fullMenu = menuButler.getFullMenu()
        val validationCallback = CartItemsValidation.ValidationCallback { result ->
            val validated = ArrayList(result.validItems)
            val invalidations = StringBuilder()

            // Invalid items with no menu item are dropped before their names are taken. The
            // validation messages are then appended, and duplicates are removed. For example,
            // names Fries and Fries plus the message Closed give the text Fries, a line separator,
            // then Closed.
            Stream.of(result.invalidItems)
                .map(CartItem::menuItem)
                .filter(NonNullMenuItemPredicate.INSTANCE)
                .map(NoloMenuItem::displayName)
                .collect(Collectors.toList())
                .let { names ->
                    names.addAll(result.messages)
                    invalidations.append(
                        Stream.of(names)
                            .distinct()
                            .collect(Collectors.joining(System.lineSeparator()))
                    )
                }

            orderSetupButler.getHistoricalOrder()?.let { previousOrder ->
                val hiddenItems =
                    menuButler.getHiddenMenu(previousOrder.menuId, previousOrder.orderMode)?.menuItemIds
                // -1 means the setup has no order mode, so the previous order's mode is used. For
                // example, a setup mode of 2 wins over a previous mode of 1.
                val loadedOrderMode =
                    if (orderSetupButler.getOrderMode() != -1) orderSetupButler.getOrderMode() else previousOrder.orderMode

                val additionalInfo: MutableList<String> = ArrayList()
                // Each à la carte line of the previous order is rebuilt. Throwing
                // ItemBuildException for hidden or unsupported items sends them through the same
                // catch as build failures, so each rejected line adds its name.
                for (lineItem in previousOrder.aLaCarteLineItems) {
                    try {
                        val item = createCartElementsButler.createCartItemFromLineItem(lineItem)
                        if (hiddenItems?.contains(item.menuItem.id) == true) {
                            throw ItemBuildException(10)
                        }
                        // The `!= true` also rejects the item when the current menu lacks it or
                        // has no supported mode list.
                        if (menuButler.getMenuItem(item.menuItem.id)
                                ?.supportedObmeVo?.contains(loadedOrderMode) != true
                        ) {
                            throw ItemBuildException(10)
                        }
                        if (item.meetsRequirements()) {
                            validated.add(item)
                        } else {
                            invalidations.append(
                                lineItem.name
                            ).append(System.lineSeparator())
                        }
                    } catch (e: ItemBuildException) {
                        invalidations.append(
                            lineItem.name
                        ).append(System.lineSeparator())
                    }
                }

                // Combo lines are built with the previous order, the loaded mode and
                // additionalInfo. The same hidden and mode checks then apply as for à la carte
                // lines.
                for (comboItem in previousOrder.comboItems) {
                    try {
                        val item = createCartElementsButler.createCartItemFromLineItem(
                            previousOrder, comboItem, loadedOrderMode, additionalInfo
                        )
                        if (hiddenItems?.contains(item.menuItem.id) == true) {
                            throw ItemBuildException(10)
                        }
                        if (menuButler.getMenuItem(item.menuItem.id)
                                ?.supportedObmeVo?.contains(loadedOrderMode) != true
                        ) {
                            throw ItemBuildException(10)
                        }
                        if (item.meetsRequirements()) {
                            validated.add(item)
                        } else {
                            invalidations.append(comboItem.name).append(System.lineSeparator())
                        }
                    } catch (e: ItemBuildException) {
                        invalidations.append(comboItem.name).append(System.lineSeparator())
                        // When a combo fails to build, the extra lines gathered in additionalInfo
                        // are reported right after the combo's name.
                        for (info in additionalInfo) {
                            invalidations.append(info).append(System.lineSeparator())
                        }
                    }
                }
            }

            // Deep-link action 0 with an item id above -1 adds that item to the valid list. A
            // build failure or unmet requirements drop it silently, so it never shows up in the
            // popup text.
            if (orderSetupButler.getDeepLinkAction() == 0 && orderSetupButler.getDeepLinkItemId() > -1) {
                try {
                    val item = createCartElementsButler.createCartItem(
                        orderSetupButler.getDeepLinkItemId(), orderSetupButler.getOrderMode()
                    )
                    if (item.meetsRequirements()) {
                        validated.add(item)
                    }
                } catch (e: ItemBuildException) {
                    // no-op for this type
                }
            }

            // With nothing rejected, the cart is filled straight away. Otherwise the user must
            // choose in the popup before anything reaches the cart.
            if (invalidations.isEmpty()) {
                populateCart(validated)
            } else {
                val invalidMsg = Notification
                    .buildFromMessage(
                        stringsManager.get(R.string.Invalid_Line_Items_For_Menu_prefix) + invalidations.toString()
                    )
                    .apply {
                        // An option popup with confirm and cancel buttons. The listeners below get
                        // this presenter, and the confirm one also gets the valid list.
                        displayType = Notification.DisplayType.OPTION_POP_UP
                        confirmStringResource = R.string.Invalid_Line_Items_For_Menu_ok
                        cancelStringResource = R.string.AlertView_Cancel
                        actionOnConfirm = ItemsActionListener(this@OrderMenuPresenter, validated)
                        actionOnCancel = NavCancelListener(this@OrderMenuPresenter)
                    }
                    .build()

                navListener.onNotify(invalidMsg)
            }
        }

        CartItemsValidation.ValidateCartTask(
            cartItems,
            orderMode,
            fullMenu,
            validationCallback,
            cartValidation.cartElementsButler
        ).execute()
    }

    /**
     * Rebuilds the cart from the order setup values and adds the given items. It then navigates
     * once the upsell info returns. It cancels if the site result has disappeared in the meantime.
     */
    fun populateCart(items: ArrayList<CartItem>) {
        var cart = cartButler.cart
        val siteResult: NoloSiteResult? = orderSetupButler.getSiteResult()

        if (siteResult == null) {
            navListener.onCancel()
            return
        }

        // The order-start event is tracked only when an existing cart is empty. A null cart skips
        // tracking.
        if (cart != null && cart.isCartEmpty) {
            analyticsHelper.trackOrderStartEvent(
                orderSetupButler.getOrderSource(), siteResult.site.name
            )
        }

        // A new Cart always replaces the previous one, so any earlier contents are kept only if
        // they are among the items passed in.
        cart = Cart(siteResult, orderSetupButler.getMenuId(), 
            orderSetupButler.getPromiseTime(), orderSetupButler.getOrderMode())
        cartButler.cart = cart
        cartButler.deliveryLocation = orderSetupButler.getDeliveryLocation()
        cartButler.tableId = orderSetupButler.getTableId()

        for (item in items) {
            // Each validated item is added with the flag false.
            cartButler.addItemToCart(item, false)
        }

        // The upsell result is ignored. Navigation waits for this callback, so it runs only after
        // the upsell info request finishes.
        upsellTasker.getUpsellInfo { _ ->
            val deepLinkData = orderSetupButler.getDeepLinkData()
            if (deepLinkData != null) {
                val action = deepLinkData.action
                val itemId: Int? = deepLinkData.itemId?.toInt()
                if (itemId != null) {
                    var menuItem: Any? = null
                    // action 1 opens a sub menu, action 2 a single menu item
                    if (action == 1) {
                        // Any action other than 1 or 2 leaves menuItem null and falls through to
                        // MENU_LOADED.
                        menuItem = menuButler.getSubMenu(itemId)
                    } else if (action == 2) {
                        menuItem = menuButler.getMenuItem(itemId)
                    }
                    if (menuItem != null) {
                        if (menuItem is NoloSubMenu) {
                            navListener.onNavigate(
                                NavEvent.SUB_MENU_SELECTED, SubMenuArgs((menuItem as NoloSubMenu).id)
                            )
                        }
                        if (menuItem is NoloMenuItem) {
                            val item: NoloMenuItem = menuItem as NoloMenuItem
                            // Combo items open the combo screen and plain items the single item
                            // screen. Both use MenuItemArgs with -1 and the item id.
                            val type = if (item.isCombo) NavEvent.COMBO_MENU_ITEM_SELECTED else NavEvent.MENU_ITEM_SELECTED
                            navListener.onNavigate(type, MenuItemArgs(-1,item.id))
                        }
                    } else {// menu item does not exists
                        // A missing item, a missing item id and no deep link at all each end on
                        // the plain menu screen via MENU_LOADED.
                        navListener.onNavigate(NavEvent.MENU_LOADED, BaseArgs())
                    }
                } else {
                    navListener.onNavigate(NavEvent.MENU_LOADED, BaseArgs())
                }
            } else {
                navListener.onNavigate(NavEvent.MENU_LOADED, BaseArgs())
            }
            // The reset runs after the deep-link data has been read and navigation has fired.
            // Clearing the setup earlier would lose the deep link and order values this callback
            // depends on.
            orderSetupButler.reset()
            orderSetupAutoSelectionButler.reset()
        }
    }
}
