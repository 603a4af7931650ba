/*
 * StringDef that restricts a String to the eleven delivery status constants in
 * NoloDeliveryOrderStatusKt.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.StringDef

@StringDef(
    DELIVERY_ORDER_CREATED, DELIVERY_ORDER_CONFIRMED, DELIVERY_ORDER_ASSIGNED,
    DELIVERY_EN_ROUTE_TO_PICKUP, DELIVERY_ARRIVED_AT_PICKUP, DELIVERY_IN_TRANSIT,
    DELIVERY_EN_ROUTE_TO_DROPOFF, DELIVERY_ARRIVED_AT_DROPOFF, DELIVERY_DELIVERED,
    DELIVERY_CANCELLED, DELIVERY_ORDER_SCHEDULED
)
/**
 * The check is done only at compile time, so strings read from a server response are not checked.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DeliveryOrderStatus
