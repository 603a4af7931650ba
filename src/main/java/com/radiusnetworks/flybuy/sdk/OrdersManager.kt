/*
 * Keeps the last fetched order list and changes it through the API: fetch replaces the list,
 * create adds or replaces one order, and event reports a new customer state and then fetches
 * again. Every call goes through executeApi, so requests run one at a time on the API worker, and
 * callbacks, which also update the list, run on the main thread.
 */
package com.radiusnetworks.flybuy.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.radiusnetworks.aldetor.api.model.OrderEventRequestData
import com.radiusnetworks.aldetor.api.model.OrderEventType
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerStateKt
import com.radiusnetworks.aldetor.sdk.data.location.LocationPermissionState
import com.radiusnetworks.aldetor.sdk.data.location.LocationPermissionStateKt
import com.radiusnetworks.flybuy.api.FlyBuyApi
import com.radiusnetworks.flybuy.sdk.data.common.SdkError
import com.radiusnetworks.flybuy.sdk.data.common.executeApi
import com.radiusnetworks.flybuy.sdk.data.customer.CustomerInfo
import com.radiusnetworks.flybuy.sdk.data.order.CreateOrderInfo
import com.radiusnetworks.flybuy.sdk.data.order.CreateOrderInfoKt
import com.radiusnetworks.flybuy.sdk.data.room.domain.Order
import com.radiusnetworks.flybuy.sdk.data.room.domain.PickupWindow
import com.radiusnetworks.flybuy.sdk.data.room.domain.open

/**
 * The customer's curbside-pickup orders; `all` holds the list of the last fetch.
 */
class OrdersManager internal constructor() {

    /**
     * Always replaced by a new list and never changed in place, so a reader holding the old list
     * sees it unchanged.
     */
    @Volatile
    var all: List<Order> = emptyList()
        private set

    /**
     * Filtered again on every read of the current list, so it follows each fetch without separate
     * state.
     */
    val open: List<Order>
        get() = all.filter { it.open() }

    fun fetch(callback: ((List<Order>?, SdkError?) -> Unit)?) {
        val context = FlyBuy.applicationContext ?: return
        // A failed fetch gives the callback null and leaves all as it was, so an error never
        // empties the list.
        context.executeApi(
            { FlyBuyApi.getOrders() },
            { response -> response.data.orEmpty().map { Order(it) } },
            { },
            { orders: List<Order>?, error: SdkError? ->
                if (orders != null) all = orders
                callback?.invoke(orders, error)
            })
    }

    fun create(siteId: Int, partnerIdentifier: String, customerInfo: CustomerInfo, pickupWindow: PickupWindow? = null,
               callback: ((Order?, SdkError?) -> Unit)?) {
        val context = FlyBuy.applicationContext ?: return
        val info = CreateOrderInfo(siteId, partnerIdentifier, customerInfo.name, customerInfo.phone, customerInfo.carType,
            customerInfo.carColor, customerInfo.licensePlate, pickupWindow)
        context.executeApi(
            { FlyBuyApi.createOrder(CreateOrderInfoKt.toApiCreateOrderData(info)) },
            { response -> response.data?.let { Order(it) } },
            { },
            { order: Order?, error: SdkError? ->
                if (order != null) all = all.filter { it.id != order.id } + order
                callback?.invoke(order, error)
            })
    }

    /**
     * Sends the customer's new state for the order, then hands back the order as the server now
     * has it.
     */
    fun event(orderId: Int, customerState: CustomerState, callback: ((Order?, SdkError?) -> Unit)?) {
        val context = FlyBuy.applicationContext ?: return
        val data = OrderEventRequestData(orderId, OrderEventType.stateChange,
            customerState = CustomerStateKt.toApiCustomerState(customerState))
        // The event call has no body, so a success reaches this callback as null with no error.
        // Only then is the list fetched again and the order picked out by id; the result is null
        // if the new list lacks that order.
        context.executeApi(
            { FlyBuyApi.event(data) },
            { },
            { },
            { _: Unit?, error: SdkError? ->
                if (error != null) callback?.invoke(null, error)
                else fetch { orders, fetchError -> callback?.invoke(orders?.firstOrNull { it.id == orderId }, fetchError) }
            })
    }

    internal fun sendPermissionUpdate(context: Context) {
        // Only fine location is checked, and a grant is reported as when-in-use, never as always.
        val granted = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        val state = LocationPermissionStateKt.toApiLocationPermissionState(
            if (granted) LocationPermissionState.AUTHORIZED_WHEN_IN_USE else LocationPermissionState.DENIED)
        // Sends one event for each order that was open at the last fetch, with no callback, so no
        // result reaches the app.
        open.forEach { order ->
            context.executeApi(
                { FlyBuyApi.event(OrderEventRequestData(order.id, OrderEventType.permissionUpdate, locationPermission = state)) },
                { }, { }, null)
        }
    }
}
