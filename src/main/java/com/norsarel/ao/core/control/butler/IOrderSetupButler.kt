/*
 * Contract for the order setup state. It covers the site, menu, order mode and source, menu and
 * promise times, delivery location, available times and historical order. It also holds the table
 * id, auto-selection flag and deep link data. reset clears the state and setStateFromCart fills it
 * from a Cart. Deep link data uses a nested type of the OrderSetupButler implementation.
 */
package com.norsarel.ao.core.control.butler

import com.norsarel.ao.core.control.butler.impl.OrderSetupButler
import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.order.HistoricalOrder
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup

interface IOrderSetupButler {

    /**
     * Returns null when no times are stored; setAvailableTimes accepts null.
     */
    fun getAvailableTimes(): List<NoloOrderTimeGroup>?

    fun getDeliveryLocation(): CustomerAddress?

    fun getHistoricalOrder(): HistoricalOrder?

    fun getMenuId(): Int

    /**
     * Menu time is a Long, the same type that setOrderTimes takes.
     */
    fun getMenuTime(): Long

    /**
     * Order mode is a raw Int.
     */
    fun getOrderMode(): Int

    /**
     * Order source is a raw Int.
     */
    fun getOrderSource(): Int

    /**
     * Promise time is a Long; setOrderTimes accepts it as nullable.
     */
    fun getPromiseTime(): Long

    /**
     * Selected site id as an Int.
     */
    fun getSelectedSiteId(): Int

    /**
     * Nullable site result.
     */
    fun getSiteResult(): NoloSiteResult?

    fun getTableId(): String?

    fun isAutoSelection(): Boolean

    /**
     * Accepts null for the historical order.
     */
    fun setHistoricalOrder(historicalOrder: HistoricalOrder?)

    /**
     * Accepts null, which getAvailableTimes may then return.
     */
    fun setAvailableTimes(orderTimes: List<NoloOrderTimeGroup>?)

    /**
     * Accepts null for the delivery location.
     */
    fun setDeliveryLocation(deliveryLocation: CustomerAddress?)

    /**
     * Sets the flag that isAutoSelection reads.
     */
    fun setIsAutoSelection(isAutoSelection: Boolean)

    /**
     * Menu id as an Int.
     */
    fun setMenuId(menuId: Int)

    /**
     * Sets the Int read by getOrderMode.
     */
    fun setOrderMode(orderMode: Int)

    /**
     * Sets the Int read by getOrderSource.
     */
    fun setOrderSource(orderSource: Int)

    /**
     * Sets both times in one call; promiseTime may be null while menuTime may not.
     */
    fun setOrderTimes(menuTime: Long, promiseTime: Long?)

    /**
     * Site id as an Int.
     */
    fun setSelectedSiteId(siteId: Int)

    /**
     * Accepts null for the site result.
     */
    fun setSiteResult(siteResult: NoloSiteResult?)

    /**
     * Resets the setup state held through this contract.
     */
    fun reset()

    /**
     * Fills the setup state from the given non-null Cart.
     */
    fun setStateFromCart(cart: Cart)

    /**
     * Deep link item id as an Int.
     */
    fun getDeepLinkItemId(): Int

    /**
     * Deep link action as an Int.
     */
    fun getDeepLinkAction(): Int

    /**
     * Deep link site id as an Int.
     */
    fun getDeepLinkSiteId(): Int

    /**
     * Returns null when no item deep link data is stored.
     */
    fun getDeepLinkData(): OrderSetupButler.ItemDeepLinkData?

    fun setDeepLinkData(actionType: Int?, menuItemId: String?, groupId: Int?, orderType: Int?, orderDate: Int, expressCheckOutFail: Boolean?, expressCheckOutFailForChangeLocation: Boolean?)

    /**
     * Accepts null for the item deep link data.
     */
    fun setItemDeepLinkData(itemDeepLinkData: OrderSetupButler.ItemDeepLinkData?)

    /**
     * Default body accepts any list, null included; implementations may override it.
     */
    fun isFleetDeliveryLocationInDeliveryZone(
        nearestDeliverySites: List<NoloNearbySite>?
    ): Boolean {
     // Without an override, every call reports the location as inside the delivery zone.
     return true
    }

    /**
     * Boolean query about whether the user selected a delivery address.
     */
    fun doesUserSelectsDeliveryAddress(): Boolean

    /**
     * Boolean query about whether the user selected a site.
     */
    fun doesUserSelectsSite(): Boolean
}
