package com.radiusnetworks.flybuy.sdk.data.order

import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.radiusnetworks.aldetor.sdk.data.location.LocationPermissionState
import com.radiusnetworks.aldetor.sdk.data.order.OrderEventType
import com.radiusnetworks.aldetor.sdk.data.order.OrderState

/**
 * One event of an order; only the fields of its event type are set. OrderEventInfoKt turns it
 * into the API request.
 */
data class OrderEventInfo(
    val orderId: Int,
    val eventType: OrderEventType,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val accuracy: Float? = null,
    val speed: Float? = null,
    val etaSeconds: Int? = null,
    val customerState: CustomerState? = null,
    val locationPermission: LocationPermissionState? = null,
    val state: OrderState? = null,
    val customerRatingValue: Int? = null,
    val customerRatingComments: String? = null
)
