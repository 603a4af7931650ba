package com.radiusnetworks.flybuy.sdk.data.order

import com.radiusnetworks.aldetor.sdk.data.order.OrderState
import com.radiusnetworks.flybuy.sdk.data.room.domain.PickupWindow

/**
 * What the app gives to create an order; CreateOrderInfoKt turns it into the API request.
 */
data class CreateOrderInfo(
    val siteID: Int,
    val partnerIdentifier: String,
    val name: String?,
    val phone: String?,
    val carType: String?,
    val carColor: String?,
    val licensePlate: String?,
    val pickupWindow: PickupWindow? = null,
    val orderState: OrderState? = null,
    val pickupType: String? = null,
    val pushToken: String? = null
)
