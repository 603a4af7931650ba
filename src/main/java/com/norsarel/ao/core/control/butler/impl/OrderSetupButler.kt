/*
 * Holds the choices made for one order flow in an OrderSetupState read by casting the inherited
 * state: order mode, site result, selected site id, delivery location, promise and menu times,
 * menu id, order source, auto-selection flag, deep-link data and a historical order. Each setter
 * writes fields and then calls saveStateToPersistence, while availableTimes is only a field and is
 * never saved. setStateFromCart copies a cart's values in one step, setOrderSource writes only
 * while the source is still -1, and setDeepLinkData only edits deep-link data already installed by
 * setItemDeepLinkData. reset swaps in a fresh state, clears availableTimes and saves.
 */
package com.norsarel.ao.core.control.butler.impl

import android.net.Uri
import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.IOrderSetupButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.ao.core.model.cart.Cart
import com.norsarel.ao.core.model.customer.CustomerAddress
import com.norsarel.ao.core.model.order.HistoricalOrder
import com.norsarel.engage.api.nolo.model.site.NoloNearbySite
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult
import com.norsarel.engage.api.nolo.model.times.NoloOrderTimeGroup

class OrderSetupButler : BaseButler<Any>(), IOrderSetupButler {

    /**
     * This is exposed as a plain JVM field and kept outside OrderSetupState, so it is never saved;
     * reset sets it back to null.
     */
    @JvmField var availableTimes: List<NoloOrderTimeGroup>? = null

    override fun getStateInstance(): Any {
        return OrderSetupState()
    }

    override fun getStateKey(): String {
        return "OrderSetupState"
    }

    override fun inject() {
        (EngageDaggerManager.getInjector() as DaggerEngageComponent).apply {
            app = provideApp(engageModule)
            bus = provideBusProvider.get()
            context = provideContext(engageModule)
            engageLogger = provideEngageLoggerProvider.get()
            vault = provideVaultProvider.get()
        }
    }

    /**
     * Elvis binds tighter than ==, so each siteId is compared to the current site result's id, or
     * to -999 when there is none. For example, with result id 7 and sites [3, 7 (out of zone), 7
     * (in zone)], the filter keeps both 7s and any gives true. A null list gives false.
     */
    override fun isFleetDeliveryLocationInDeliveryZone(nearbySites: List<NoloNearbySite>?): Boolean {

        return nearbySites?.let {
             it.filter {
                 it.siteId == getSiteResult()?.site?.id ?: -999
             }.let {
                 if (it.isEmpty()) false else it.any { it.isInDeliveryZone }
             }
        } ?: false
    }

    override fun reset() {
        state = OrderSetupState()
        availableTimes = null
        saveStateToPersistence()
    }

    override fun getAvailableTimes(): List<NoloOrderTimeGroup>? {
        return availableTimes
    }

    override fun setAvailableTimes(times: List<NoloOrderTimeGroup>?) {
        availableTimes = times
    }

    override fun setIsAutoSelection(isAutoSelection: Boolean) {
        (state as OrderSetupState).isAutoSelection = isAutoSelection
        saveStateToPersistence()
    }

    override fun isAutoSelection():Boolean {
        return (state as OrderSetupState).isAutoSelection
    }

    /**
     * This replaces the whole deep-link object, and passing null removes it, which turns the
     * deep-link getters below back to their fallbacks.
     */
    override fun setItemDeepLinkData(itemDeepLinkData: ItemDeepLinkData?) {
        (state as OrderSetupState).itemDeepLinkData = itemDeepLinkData
        saveStateToPersistence()
    }

    /**
     * This gives false when there is no deep-link data or when its flag is null.
     */
    override fun doesUserSelectsSite() = (state as OrderSetupState).itemDeepLinkData?.userSelectsSites
            ?: false

    override fun doesUserSelectsDeliveryAddress() = (state as OrderSetupState).itemDeepLinkData?.userSelectsDeliveryAddress
            ?: false

    /**
     * When deep-link data is absent or a value is null, these getters fall back to -1 for ids, an
     * empty string for the table and 0 for the action.
     */
    override fun getDeepLinkSiteId() = (state as OrderSetupState).itemDeepLinkData?.siteId ?: -1

    override fun getDeepLinkItemId() = (state as OrderSetupState).itemDeepLinkData?.itemId ?: -1

    override fun getTableId() = (state as OrderSetupState).itemDeepLinkData?.tableId ?: ""

    override fun getDeepLinkAction() = (state as OrderSetupState).itemDeepLinkData?.action ?: 0

    override fun setDeepLinkData(siteId: Int?,
                                 tableId: String?,
                                 menuId: Int?,
                                 itemId: Int?,
                                 action: Int,
                                 userSelectsSites: Boolean?,
                                 userSelectsDeliveryAddress: Boolean?) {
        (state as OrderSetupState).itemDeepLinkData?.let {
            it.siteId = siteId
            it.tableId = tableId
            it.menuId = menuId
            it.itemId = itemId
            it.action = action
            it.userSelectsSites = userSelectsSites
            it.userSelectsDeliveryAddress = userSelectsDeliveryAddress
            saveStateToPersistence()
        }
    }

    override fun setHistoricalOrder(historicalOrder: HistoricalOrder?) {
        (state as OrderSetupState).historicalOrder = historicalOrder
        saveStateToPersistence()
    }

    override fun setOrderMode(orderMode: Int) {
        (state as OrderSetupState).orderMode = orderMode
        saveStateToPersistence()
    }

    override fun getOrderMode() = (state as OrderSetupState).orderMode

    override fun getDeepLinkData() = (state as OrderSetupState).itemDeepLinkData

    override fun getHistoricalOrder() = (state as OrderSetupState).historicalOrder

    override fun setDeliveryLocation(deliveryLocation: CustomerAddress?) {
        (state as OrderSetupState).deliveryLocation = deliveryLocation
        saveStateToPersistence()
    }

    override fun getDeliveryLocation() = (state as OrderSetupState).deliveryLocation

    override fun setOrderSource(orderSource: Int) {
        // The first value set wins. For example, from -1 a call with 3 stores 3, and a later call
        // with 5 is ignored until reset restores -1.
        if ((state as OrderSetupState).orderSource == -1) {
            (state as OrderSetupState).orderSource = orderSource
            saveStateToPersistence()
        }
    }

    override fun getOrderSource() = (state as OrderSetupState).orderSource

    override fun setOrderTimes(promiseTime: Long, menuTime: Long?) {
        (state as OrderSetupState).promiseTime = promiseTime
        (state as OrderSetupState).menuTime = menuTime ?: promiseTime
        saveStateToPersistence()
    }

    override fun getPromiseTime() = (state as OrderSetupState).promiseTime

    override fun getMenuTime() = (state as OrderSetupState).menuTime

    override fun setSelectedSiteId(id: Int) {
        (state as OrderSetupState).selectedSiteId = id
        saveStateToPersistence()
    }

    override fun getSelectedSiteId() = (state as OrderSetupState).selectedSiteId

    override fun setSiteResult(siteResult: NoloSiteResult?) {
        (state as OrderSetupState).siteResult = siteResult
        saveStateToPersistence()
    }

    override fun getSiteResult() = (state as OrderSetupState).siteResult

    /**
     * The menu time is set to the cart's promise time; the selected site id, order source,
     * deep-link data, historical order and auto-selection flag keep their current values.
     */
    override fun setStateFromCart(cart: Cart) {
        (state as OrderSetupState).siteResult = cart.siteResult
        (state as OrderSetupState).orderMode = cart.orderMode
        (state as OrderSetupState).deliveryLocation = cart.deliveryLocation
        (state as OrderSetupState).menuId = cart.menuId
        (state as OrderSetupState).promiseTime = cart.promiseTimeMillis
        (state as OrderSetupState).menuTime = cart.promiseTimeMillis
        saveStateToPersistence()
    }

    override fun setMenuId(menuId: Int) {
        (state as OrderSetupState).menuId = menuId
        saveStateToPersistence()
    }

    override fun getMenuId() = (state as OrderSetupState).menuId

    /**
     * A -1 means unset for the source, site id, mode and menu id, and setOrderSource depends on
     * that default for source.
     */
    class OrderSetupState {

        var itemDeepLinkData: ItemDeepLinkData? = null
        var historicalOrder: HistoricalOrder? = null
        var deliveryLocation: CustomerAddress? = null
        var orderSource = -1
        var promiseTime = 0L
        var menuTime = 0L
        var selectedSiteId: Int = -1
        var siteResult: NoloSiteResult? = null
        var orderMode = -1
        var menuId = -1
        var isAutoSelection = false
    }

    /**
     * Only uri has no default, so every instance must be built with one; the other values start at
     * -1, an empty string, 0 or false.
     */
    class ItemDeepLinkData(
            var uri: Uri,
            var siteId: Int? = -1,
            var tableId: String? = "",
            var menuId: Int? = -1,
            var itemId: Int? = -1,
            var action: Int = 0,
            var userSelectsSites: Boolean? = false,
            var userSelectsDeliveryAddress: Boolean? = false)
}
