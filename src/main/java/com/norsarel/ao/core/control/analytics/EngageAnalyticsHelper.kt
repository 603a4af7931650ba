/*
 * Sends the app's analytics calls from the AnalyticsHelper interface out to several tracking back
 * ends: Firebase bundles, Facebook app events, App Center string maps, Urban Airship custom
 * events, Branch standard events and a direct Azure event request. Construction first fills the
 * formatters, settings and context from the Dagger component, then creates one wrapper per back
 * end. Every track method reads those fields, so none may run before init finishes. Each method
 * builds the payload its targets expect, often with keys taken from string resources, and returns
 * nothing. Several interface methods have empty bodies, so those events reach no back end.
 */
package com.norsarel.ao.core.control.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.di.provideContext
import app.locator.AnalyticsHelper
import app.navigation.NavEvent
import app.push.PushSetup
import com.facebook.appevents.AppEventsLogger
import com.microsoft.appcenter.analytics.Analytics
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.analytics.impl.EngageAppcenterAnalytics
import com.norsarel.ao.core.control.analytics.impl.EngageAzureAnalytics
import com.norsarel.ao.core.control.analytics.impl.EngageBranchIoAnalytics
import com.norsarel.ao.core.control.analytics.impl.EngageFacebookAnalytics
import com.norsarel.ao.core.control.analytics.impl.EngageFirebaseAnalytics
import com.norsarel.ao.core.control.analytics.impl.EngageUrbanAirshipAnalytics
import com.norsarel.ao.core.control.analytics.impl.EngageAzureAnalyticsLaunchCallback
import com.norsarel.ao.core.control.formatter.IMenuFormatter
import com.norsarel.ao.core.control.formatter.IMoneyFormatter
import com.norsarel.ao.core.control.butler.ISettingsButler
import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.ao.core.model.cart.CartItem
import com.norsarel.ao.core.model.money.Money
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.model.order.UnplacedOrder
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.engage.api.azure.model.AzureEventRequest
import com.norsarel.engage.api.azure.model.appLaunch.AzureEventBodyAppLaunch
import com.norsarel.engage.api.azure.model.base.AzureUserProperties
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary
import com.norsarel.engage.api.nolo.model.order.NoloOrder
import com.norsarel.engage.api.nolo.model.site.NoloSite
import api.azure.callback.AzureCallback
import com.unionjoints.engage.R
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import com.urbanairship.analytics.CustomEvent
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent

class EngageAnalyticsHelper : AnalyticsHelper {

    /**
     * One wrapper per back end, assigned in init after injection; reading one before then throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    lateinit var firebaseAnalytics: EngageFirebaseAnalytics
    lateinit var facebookAnalytics: EngageFacebookAnalytics
    lateinit var appcenterAnalytics: EngageAppcenterAnalytics
    lateinit var urbanAirshipAnalytics: EngageUrbanAirshipAnalytics
    lateinit var engageAzureAnalytics: EngageAzureAnalytics
    lateinit var branchIoAnalytics: EngageBranchIoAnalytics

    @Inject
    lateinit var moneyFormatter: IMoneyFormatter
    @Inject
    lateinit var menuFormatter: IMenuFormatter
    @Inject
    lateinit var settingsButler: ISettingsButler
    /**
     * Used to read string resources for event names, parameter keys and labels.
     */
    @Inject
    lateinit var context: Context

    init {
        // Runs before the wrappers are built, so every field is set by the time the constructor
        // returns.
        injectThis()

        firebaseAnalytics = EngageFirebaseAnalytics()
        facebookAnalytics = EngageFacebookAnalytics()
        appcenterAnalytics = EngageAppcenterAnalytics()
        urbanAirshipAnalytics = EngageUrbanAirshipAnalytics()
        engageAzureAnalytics = EngageAzureAnalytics()
        branchIoAnalytics = EngageBranchIoAnalytics()

    }

    fun injectThis() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).let {
            context = provideContext(it.engageModule)
            moneyFormatter = it.provideMoneyFormatterProvider.get()
            menuFormatter = it.provideMenuFormatterProvider.get()
            settingsButler = it.provideSettingsButlerProvider.get()
        }
    }

    /**
     * Shared by setUserId and trackLogout, which passes null so the same path clears the id.
     */
    fun setOrClearUserId(userId: String?) {
        val engageFirebase = firebaseAnalytics
        // The user id is only handed to Firebase on dev builds
        if (engageFirebase.configuration.isDevBuild) {
            engageFirebase.firebaseAnalytics.setUserId(userId)
        }
    }

    override fun setUserId(userId: String?) {
        setOrClearUserId(userId)
    }

    /**
     * Sends only when the cart has items and push is enabled; otherwise nothing is sent or logged.
     * trackReturnToCart follows the same pattern with a different event name.
     */
    override fun trackAbandonedCart(hasCartItems: Boolean) {
        if (hasCartItems) {
            if (PushSetup.isPushEnabled()) {
                CustomEvent.newBuilder("abandoned_cart").build().track()
                urbanAirshipAnalytics.engageLogger.d("<UrbanAirshipAnalytics> Custom Event", "Event Sent: abandoned_cart")
            }
        }
    }

    /**
     * The subtotal is formatted into display text first, so Facebook receives Cart Total as a
     * string, under the same event name that trackCartAddition uses.
     */
    override fun trackAddToCartForQuickOrder(fakeCartSubtotal: BigDecimal) {
        val moneyValue = moneyFormatter.format(fakeCartSubtotal)
        val bundle = Bundle()
        bundle.putString("Cart Total", moneyValue)
        facebookAnalytics.trackEvent(facebookAnalytics.appEventsLogger, "fb_mobile_add_to_cart", bundle)
    }

    /**
     * Builds the launch body from configuration, app and customer butlers plus the first-launch
     * flag, then queues one request and returns at once; the outcome goes only to the callback.
     */
    override fun trackAppLaunch(isFirstLaunch: Boolean) {
        val azureAnalytics = engageAzureAnalytics
        val launch = AzureEventBodyAppLaunch(
                azureAnalytics.configuration.appVersion,
                azureAnalytics.configuration.companyCode,
                azureAnalytics.appButler.instanceId,
                azureAnalytics.appButler.sessionId,
                azureAnalytics.customerButler.customerId,
                isFirstLaunch)
        // Names the event and its mapping for the Azure side.
        val properties = AzureUserProperties("AppLaunch", "AppLaunchMapping")
        val azureEventService = azureAnalytics.engageApiDirector.azureEventService
        val request = AzureEventRequest(launch, properties)
        val callback = EngageAzureAnalyticsLaunchCallback()
        val azureApi = azureEventService.azureApi
        // The same callback object fills both arguments of AzureCallback, and the batch sent holds
        // just this one request.
        azureApi.apiInterface.sendEvents(azureApi.eventKey, listOf(request)).enqueue(AzureCallback(callback, callback))
    }

    /**
     * Sends begin_checkout only when a promo code is present; a null or empty promo sends nothing.
     */
    override fun trackBeginCheckoutEvent(unplacedOrder: UnplacedOrder, promo: String?) {
        if (!promo.isNullOrEmpty()) {
            // For example, site 12, promo SAVE5 and order 345 give the transaction id
            // 12-SAVE5-345.
            val transactionId = "${unplacedOrder.siteId}-$promo-${unplacedOrder.orderId}"
            val bundle = Bundle().apply {
                putString(context.getString(R.string.analytics_label_transaction_id), transactionId)
                putDouble(context.getString(R.string.analytics_label_value), unplacedOrder.total.toDouble())
                putString(context.getString(R.string.analytics_label_currency), moneyFormatter.currencyCode)
            }
            firebaseAnalytics.trackEvent("begin_checkout", bundle)
        }
    }

    /**
     * One addition reaches three back ends in turn: Facebook with the formatted subtotal, Firebase
     * with item details, then a Branch standard event.
     */
    override fun trackCartAddition(cartItem: CartItem, cartSubtotal: Money, oldQuantity: Int, newQuantity: Int) {
        val moneyValue = moneyFormatter.format(cartSubtotal)
        val facebookBundle = Bundle()
        facebookBundle.putString("Cart Total", moneyValue)
        facebookAnalytics.trackEvent(facebookAnalytics.appEventsLogger, "fb_mobile_add_to_cart", facebookBundle)

        val bundle = Bundle()
        // Quantity is the item's current quantity as stored on the cart item.
        bundle.putInt("quantity", cartItem.quantity)
        // Without a menu item the Firebase bundle carries only quantity and price.
        cartItem.menuItem?.let {
            bundle.putString("item_name", it.name)
            bundle.putInt("item_id", it.id)
        }
        bundle.putString("price", moneyFormatter.format(cartItem.getPrice(false)))
        firebaseAnalytics.trackEvent("add_to_cart", bundle)

        BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART).logEvent(branchIoAnalytics.context)
    }

    override fun trackCheckedInOrder(pendingOrder: PendingOrder) {
    }

    override fun trackCheckout(step: Int, order: UnplacedOrder?) {
    }

    override fun trackCheckoutEvent(cart: Cart) {
        // This is the cart's item count, which Facebook receives as fb_num_items.
        val moneyValueItemcount = cart.itemCount
        val bundle = Bundle()
        bundle.putInt("fb_num_items", moneyValueItemcount)
        facebookAnalytics.trackEvent(facebookAnalytics.appEventsLogger, "fb_mobile_initiated_checkout", bundle)

        BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE).logEvent(branchIoAnalytics.context)
    }

    /**
     * App Center takes string-valued properties, so each id and the flag are turned into text; ids
     * 3, 7, 9 and false become DesignId=3, MenuId=7, SubMenuId=9, SecretMenu=false.
     */
    override fun trackClickSubMenu(designId: Int, menuId: Int, subMenuId: Int, secretMenu: Boolean) {
        val designIdAsString = designId.toString()
        val menuIdAsString = menuId.toString()
        val subMenuIdAsString = subMenuId.toString()
        val secretMenuAsString = secretMenu.toString()

        val data = HashMap<String, String>()
        data["DesignId"] = designIdAsString
        data["MenuId"] = menuIdAsString
        data["SubMenuId"] = subMenuIdAsString
        data["SecretMenu"] = secretMenuAsString

        appcenterAnalytics.trackEvent("ClickSubMenu", data)
    }

    /**
     * Sends a Firebase category/action/label event, a Firebase sign_up bundle and a Branch
     * registration event, all using the same origin label.
     */
    override fun trackCreateAccountEvent(method: Int, navEvent: NavEvent) {
        // Navigation origins are matched by their position in NavEvent
        val trackingLabel = if (navEvent == null) "" else when (navEvent.ordinal) {
            6 -> context.getString(R.string.analytics_label_account_creation_from_drawer)
            42 -> context.getString(R.string.analytics_label_account_creation_from_home)
            80 -> context.getString(R.string.analytics_label_account_creation_for_checkout)
            103 -> context.getString(R.string.analytics_label_account_creation_after_logout)
            else -> navEvent.name
        }

        firebaseAnalytics.trackEvent(
                context.getString(R.string.analytics_category_account_creation_event),
                context.getString(R.string.analytics_action_account_creation_event),
                trackingLabel)

        val bundle = Bundle().apply {
            // Method 1 and 2 pick their own sign-up labels; every other value, including 0, gets
            // the default label.
            val method = when (method) {
                1 -> context.getString(R.string.analytics_parameter_sign_up_method_facebook)
                2 -> context.getString(R.string.analytics_parameter_sign_up_method_google)
                else -> context.getString(R.string.analytics_parameter_sign_up_method_ao)
            }
            putString(context.getString(R.string.analytics_parameter_label_sign_up_method), method)
            putString(context.getString(R.string.analytics_parameter_label_navigation_origin), trackingLabel)
        }
        firebaseAnalytics.trackEvent("sign_up", bundle)

        BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION).logEvent(branchIoAnalytics.context)
    }

    override fun trackDeleteAccount() { }

    override fun trackDeliveryOrderCompleted(pendingOrder: PendingOrder) {}

    /**
     * Passes the flag through unchanged; the Firebase wrapper builds the purchase event.
     */
    override fun trackEcommercePurchase(order: NoloOrder, financialSummary: NoloFinancialSummary, differentTransactionId: Boolean) {
        firebaseAnalytics.trackEcommercePurchase(order, financialSummary, differentTransactionId)
    }

    override fun trackEvent(category: String, action: String, label: String, value: Long) {
        // The value -999999 is replaced by 0 before sending and every other value passes through:
        // -999999 sends 0, while 5 sends 5.
        if (value == -999999L) {
            firebaseAnalytics.trackEvent(category, action, label, 0L)
        } else {
            firebaseAnalytics.trackEvent(category, action, label, value)
        }
    }

    /**
     * Forwards with a value of 0, so the four-argument overload handles both forms.
     */
    override fun trackEvent(category: String, action: String, label: String) {
        trackEvent(category, action, label, 0L)
    }

    /**
     * The action template has every replacement indicator swapped for the API call name. The label
     * starts from the handled template when the flag is set or the code is -1000001 or -1000002,
     * and from the unhandled template otherwise.
     */
    override fun trackFailure(apiCallName: String, errorCode: String, errorMessage: String, isHandledException: Boolean) {
        val category = context.getString(R.string.analytics_error_category)
        val action = context.getString(R.string.analytics_error_action)
            .replace(context.getString(R.string.replacement_indicator), apiCallName)
        val exceptionDefaultText = context.getString(R.string.analytics_error_exception)
        val baseLabel = if (isHandledException || errorCode == "-1000001" || errorCode == "-1000002") {
            context.getString(R.string.analytics_error_handled_exception)
        } else {
            context.getString(R.string.analytics_error_unhandled_exception)
        }

        // Code -1000000 is reported as the default exception text instead of the raw code.
        val exceptionCode = if (errorCode == "-1000000") exceptionDefaultText else errorCode
        // The indicator is parsed as a regex here and only its first match becomes the code; the
        // next line replaces the remaining matches literally with the message. With indicator X,
        // template "X: X", code 404 and message timeout, the label is "404: timeout".
        val replacedLabel = context.getString(R.string.replacement_indicator).toRegex()
            .replaceFirst(baseLabel, exceptionCode)
        val label = replacedLabel.replace(context.getString(R.string.replacement_indicator), errorMessage)

        // Error events always carry a value of 0.
        firebaseAnalytics.trackEvent(category, action, label, 0L)
    }

    /**
     * Takes the menu item from the cart item, or from filteredItem when the cart item is absent.
     * Facebook gets a content view only when enabled, while the Branch VIEW_ITEM event is sent in
     * every case, even without a menu item.
     */
    override fun trackItemViewAnalytics(item: CartItem, position: Int, length: Int, filteredItem: NoloMenuItem, baseActivity: BaseActivity) {
        val menuItem = if (item != null) item.menuItem else filteredItem
        menuItem?.let {
            val data = Bundle().apply {
                putString("fb_content_type", "Menu Item")
                putString("fb_description", it.name)
            }
            if (facebookAnalytics.facebookEnabled) {
                // Uses a fresh logger bound to the given activity instead of the wrapper's shared
                // appEventsLogger.
                facebookAnalytics.trackEvent(AppEventsLogger.newLogger(baseActivity), "fb_mobile_content_view", data)
            }
        }

        BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM).logEvent(branchIoAnalytics.context)
    }

    override fun trackLogin(name: String?, source: String?, integrations: Int?) { }

    /**
     * Clears the user id through the shared path.
     */
    override fun trackLogout() {
        setOrClearUserId(null)
    }

    override fun trackNavigationMenuSelected(selectedModule: String) {
    }

    override fun trackOrderStartEvent(mode: Int, siteName: String) {
    }

    /**
     * Facebook always gets fb_success as "1" or "0"; Firebase hears only successes, with no
     * bundle.
     */
    override fun trackPaymentEventSuccess(isSuccess: Boolean) {
        val bundle = Bundle()
        bundle.putString("fb_success", if (isSuccess) "1" else "0")
        facebookAnalytics.trackEvent(facebookAnalytics.appEventsLogger, "fb_mobile_add_payment_info", bundle)
        if (isSuccess) {
           firebaseAnalytics.trackEvent("add_payment_info", null)
        }
    }

    override fun trackRegistration(isFacebook: Boolean) {
        val bundle = Bundle()
        // Any registration not made through Facebook is reported as email.
        bundle.putString("fb_registration_method", if (isFacebook) "Facebook" else "email")
        facebookAnalytics.trackEvent(facebookAnalytics.appEventsLogger, "fb_mobile_complete_registration", bundle)
    }


    /**
     * Same conditions as trackAbandonedCart: items in the cart and push enabled.
     */
    override fun trackReturnToCart(hasCartItems: Boolean) {
        if (hasCartItems) {
            if (PushSetup.isPushEnabled()) {
                CustomEvent.newBuilder("returned_to_cart").build().track()
                urbanAirshipAnalytics.engageLogger.d("<UrbanAirshipAnalytics> Custom Event", "Event Sent: returned_to_cart")
            }
        }
    }

    override fun trackRemoveCartItem(index: Int, item: CartItem) {
    }

    /**
     * Only Branch is told about a saved payment.
     */
    override fun trackSavedPayment() {
       BranchEvent(BRANCH_STANDARD_EVENT.ADD_PAYMENT_INFO).logEvent(branchIoAnalytics.context)
    }

    /**
     * Empty screen names are skipped; the null argument leaves the screen class unset.
     */
    override fun trackScreen(activity: Activity, screenName: String) {
        if (!screenName.isNullOrEmpty()) {
            firebaseAnalytics.firebaseAnalytics.setCurrentScreen(activity, screenName, null)
        }
    }

    /**
     * Calls the App Center Analytics class directly rather than going through the wrapper.
     */
    override fun trackScroll(viewLabel: String) {
        val data = HashMap<String, String>()
        data["View"] = viewLabel
        Analytics.trackEvent("Scroll", data)
    }

    override fun trackSecretMenuRevealAttempt(isSuccess: Boolean, attemptThresholdMillis: Int) {
        val resultString = if (isSuccess) "Success" else "Failure"
        // Integer division truncates, so 2500 ms becomes "2" and 999 ms becomes "0".
        val timeThresholdSeconds = (attemptThresholdMillis / 1000).toString()

        val data = HashMap<String, String>()
        data["Result"] = resultString
        data["TimeThresholdSeconds"] = timeThresholdSeconds

        appcenterAnalytics.trackEvent("SecretMenuRevealAttempt", data)
    }

    override fun trackStoreSelected(store: NoloSite) {
    }

    /**
     * Sends in a fixed order: Facebook purchase, Urban Airship order_placed, a zero-order-number
     * error, Firebase ecommerce data, the tip event, then a Branch purchase carrying the order
     * total as revenue.
     */
    override fun trackTransaction(order: NoloOrder, financialSummary: NoloFinancialSummary) {
        val subTotal = financialSummary.total
        if (facebookAnalytics.facebookEnabled) {
            val currency = facebookAnalytics.settingsButler.currency
            // A currency code that Currency.getInstance rejects with IllegalArgumentException
            // falls back to USD, so the purchase is still logged.
            val currencyInstance = try {
                Currency.getInstance(currency)
            } catch (exception: IllegalArgumentException) {
                Currency.getInstance("USD")
            }
            // The amount logged here is the summary's total.
            facebookAnalytics.appEventsLogger.logPurchase(subTotal, currencyInstance)
            facebookAnalytics.engageLogger.d("<FacebookAnalytics> Purchase",
                    subTotal.toPlainString() + " " + currencyInstance.toString())
        }

        if (PushSetup.isPushEnabled()) {
            CustomEvent.newBuilder("order_placed").build().track()
            urbanAirshipAnalytics.engageLogger.d("<UrbanAirshipAnalytics> Custom Event", "order_placed")
        }

        // Check for 0 order number
        if (order.orderNumber == 0) {
            // An order number of 0 produces an error event labelled with the site, for example
            // "Site 12", and the rest of the method still runs.
            val category = context.getString(R.string.analytics_error_category)
            val action = context.getString(R.string.analytics_order_number_zero)
            val label = "Site ${order.siteId}"

            firebaseAnalytics.trackEvent(category, action, label, 0L)
        }

        // Track ecommerce data
        firebaseAnalytics.trackEcommercePurchase(order, financialSummary, false)

        // Checking for Tip added or not added
        if (settingsButler.isTippingEnabled(order.siteId)) {
            // Tip events are sent only when tipping is enabled for the order's site; a tip of zero
            // or less counts as not added.
            if (financialSummary.tip > BigDecimal.ZERO) {
                // Order Tip Added
                firebaseAnalytics.trackEvent(context.getString(R.string.analytics_order_tip_added), null)
            } else {
                // Order Tip Not Added
                firebaseAnalytics.trackEvent(context.getString(R.string.analytics_order_tip_not_added), null)
            }
        }

        val purchaseEvent = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
        // The BigDecimal total is converted to Double for Branch revenue.
        purchaseEvent.setRevenue(financialSummary.total.toDouble())
        purchaseEvent.logEvent(branchIoAnalytics.context)
    }

    /**
     * Sends a Click event with a fixed view name and the menu item's id as Detail.
     */
    override fun trackUpsellEvent(eventLabel: String, numItemsGranted: Int, menuItem: NoloMenuItem) {
        val itemId = menuItem.id.toString()

        val data = HashMap<String, String>()
        data["View"] = "CartUpsellCarousel"
        data["Detail"] = itemId

        Analytics.trackEvent("Click", data)
    }

    override fun trackUpsellVisibilityAnalytics(isBannerVisible: Boolean) {
        // A custom Branch event whose visible property is the text "true" or "false".
        val event = BranchEvent("upsell_visible")
        val visible = isBannerVisible.toString()
        event.addCustomDataProperty("visible", visible)
        event.logEvent(branchIoAnalytics.context)
    }

    override fun trackViewCart(cart: Cart) {
        // Only the event type is sent; no cart contents go with it.
        BranchEvent(BRANCH_STANDARD_EVENT.VIEW_CART).logEvent(branchIoAnalytics.context)
    }

    override fun trackViewItemEvent(cartItem: CartItem, category: String) {
        cartItem?.let {
            // view_item is sent only when the price is above zero, the menu item name is not empty
            // and the category is not empty; otherwise nothing is sent.
            if (it.getPrice(false).isGreaterThanZero && !it.menuItem.name.isNullOrEmpty() && category.isNullOrEmpty().not()) {
                // The same price goes into the bundle as a Double, next to the formatter's
                // currency code.
                val price: Double = it.getPriceAsDouble(false)

                val bundle = Bundle().apply {
                    putInt(context.getString(R.string.analytics_label_item_id), it.menuItem.id) // The unique id of the Nolo menu item
                    putString(context.getString(R.string.analytics_label_item_name), it.menuItem.name) // The name of the menu item
                    putString(context.getString(R.string.analytics_label_item_category), category) // The category of the menu item
                    putDouble(context.getString(R.string.analytics_label_price), price) // The price of the menu item
                    putString(context.getString(R.string.analytics_label_currency), moneyFormatter.currencyCode) // The currency associated with the price
                }
                firebaseAnalytics.trackEvent(context.getString(R.string.analytics_action_view_item), bundle)
            }
        }
    }

    override fun trackViewItemListEvent(category: String) {
        // An empty category sends nothing; otherwise Firebase receives the category alone.
        category.takeIf { it.isNullOrEmpty().not() }?.let {
            val bundle = Bundle().apply {
                putString(context.getString(R.string.analytics_label_item_category), it)
            }
            firebaseAnalytics.trackEvent(context.getString(R.string.analytics_action_view_item_list), bundle)
        }
    }
}
