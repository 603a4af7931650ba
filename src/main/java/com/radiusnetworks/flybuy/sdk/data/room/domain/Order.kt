/*
 * Domain form of an order: its API state strings become enums and its site becomes a domain site.
 * open and closed test the order against the open state sets of LocalOrdersDataStoreKt.
 */
package com.radiusnetworks.flybuy.sdk.data.room.domain

import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.radiusnetworks.aldetor.sdk.data.customer.CustomerStateKt
import com.radiusnetworks.aldetor.sdk.data.order.OrderState
import com.radiusnetworks.aldetor.sdk.data.order.OrderStateKt
import com.radiusnetworks.flybuy.sdk.data.order.LocalOrdersDataStoreKt
import com.radiusnetworks.aldetor.api.model.Order as ApiOrder

/**
 * A curbside-pickup order of this customer.
 */
data class Order(
    val id: Int,
    val state: OrderState,
    val customerState: CustomerState,
    val partnerIdentifier: String?,
    val pickupWindow: String?,
    val etaAt: String?,
    val site: Site?
) {
    /**
     * A missing state or customer state becomes UNKNOWN instead of null, so both fields always
     * hold a value.
     */
    constructor(order: ApiOrder) : this(order.id, order.state?.let { OrderStateKt.toOrderState(it) } ?: OrderState.UNKNOWN,
        order.customerState?.let { CustomerStateKt.toCustomerState(it) } ?: CustomerState.UNKNOWN, order.partnerIdentifier,
        order.pickupWindow, order.etaAt, order.site?.let { Site(it) })
}

/**
 * Open while both the order and its customer are in one of the open states.
 */
fun Order.open(): Boolean = state in LocalOrdersDataStoreKt.getOpenOrderStates() &&
    customerState in LocalOrdersDataStoreKt.getOpenCustomerStates()

/**
 * Always the exact negation of open.
 */
fun Order.closed(): Boolean = !open()
