/*
 * Declares the analytics contract the app reports through: screen views, generic
 * category/action/label events, and store and menu selection. It also covers cart and upsell
 * activity, checkout and purchase steps, and account lifecycle events such as registration, login,
 * logout and deletion. Only signatures are declared, so what each call records depends on the
 * implementing class.
 */
package app.locator

import android.app.Activity

import app.navigation.NavEvent

import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.ao.core.model.cart.CartItem
import com.norsarel.ao.core.model.money.Money
import com.norsarel.ao.core.model.order.PendingOrder
import com.norsarel.ao.core.model.order.UnplacedOrder
import com.norsarel.ao.core.ui.base.activity.BaseActivity
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary
import com.norsarel.engage.api.nolo.model.order.NoloOrder
import com.norsarel.engage.api.nolo.model.site.NoloSite

import java.math.BigDecimal

interface AnalyticsHelper {

    fun trackScreen(activity: Activity, screenName: String)

    fun trackEvent(category: String, action: String, label: String)

    /**
     * Same as the three-argument trackEvent, with an extra numeric value attached to the event.
     */
    fun trackEvent(category: String, action: String, label: String, value: Long)

    fun trackNavigationMenuSelected(menuItem: String)

    fun trackStoreSelected(store: NoloSite)

    fun trackAppLaunch(isFirstLaunch: Boolean)

    fun trackUpsellVisibilityAnalytics(isVisible: Boolean)

    /**
     * listPosition gives the item's place in the shown list.
     */
    fun trackUpsellEvent(upsellTitle: String, listPosition: Int, menuItem: NoloMenuItem)

    fun trackOrderStartEvent(orderType: Int, siteNumber: String)

    fun trackViewCart(cart: Cart)

    /**
     * The price comes as Money here, while trackItemViewAnalytics takes its price as an Int.
     */
    fun trackCartAddition(item: CartItem, price: Money, quantity: Int, listPosition: Int)

    fun trackViewItemListEvent(list: String)

    fun trackViewItemEvent(item: CartItem, list: String)

    fun trackScroll(screenName: String)

    /**
     * The order is nullable, so a checkout step can be reported with no UnplacedOrder.
     */
    fun trackCheckout(step: Int, order: UnplacedOrder?)

    fun trackTransaction(order: NoloOrder, financialSummary: NoloFinancialSummary)

    /**
     * Takes the same order and summary as trackTransaction, plus whether the purchase was made as
     * a guest.
     */
    fun trackEcommercePurchase(order: NoloOrder, financialSummary: NoloFinancialSummary, isGuestOrder: Boolean)

    fun trackClickSubMenu(menuId: Int, menuItem: Int, list: Int, expandable: Boolean)

    fun trackAddToCartForQuickOrder(value: BigDecimal)

    fun trackRemoveCartItem(quantity: Int, cartItem: CartItem)

    fun trackCreateAccountEvent(step: Int, action: NavEvent)

    fun trackLogout()

    fun trackBeginCheckoutEvent(order: UnplacedOrder, method: String?)

    fun trackAbandonedCart(success: Boolean)

    fun trackCheckedInOrder(pendingOrder: PendingOrder)

    fun trackPaymentEventSuccess(paymentSuccessful: Boolean)

    fun trackCheckoutEvent(cart: Cart)

    fun trackReturnToCart(isEditFromCheckout: Boolean)

    fun trackFailure(category: String, reason: String, description: String, fatal: Boolean)

    fun trackSecretMenuRevealAttempt(success: Boolean, attempts: Int)

    fun trackItemViewAnalytics(cartItem: CartItem, itemCount: Int, price: Int, menuItem: NoloMenuItem, activity: BaseActivity)

    fun trackDeliveryOrderCompleted(pendingOrder: PendingOrder)

    fun trackSavedPayment()

    fun trackRegistration(isRegistrationSuccess: Boolean)

    /**
     * All three arguments are nullable, so a login can be reported with any of them missing.
     */
    fun trackLogin(accountType: String?, loginStatus: String?, errorMessage: Int?)

    /**
     * Accepts null as well as a user id.
     */
    fun setUserId(userId: String?)

    fun trackDeleteAccount()
}
