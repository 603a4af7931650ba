/*
 * Delivery status strings that the DeliveryOrderStatus StringDef accepts. Each value is its
 * constant's name with the DELIVERY_ or DELIVERY_ORDER_ prefix removed, for example
 * DELIVERY_ORDER_CREATED holds "CREATED".
 */
package com.norsarel.engage.api.nolo.model.constants

const val DELIVERY_ORDER_CREATED = "CREATED"

const val DELIVERY_ORDER_CONFIRMED = "CONFIRMED"

const val DELIVERY_ORDER_ASSIGNED = "ASSIGNED"

const val DELIVERY_EN_ROUTE_TO_PICKUP = "EN_ROUTE_TO_PICKUP"

const val DELIVERY_ARRIVED_AT_PICKUP = "ARRIVED_AT_PICKUP"

const val DELIVERY_IN_TRANSIT = "IN_TRANSIT"

const val DELIVERY_EN_ROUTE_TO_DROPOFF = "EN_ROUTE_TO_DROPOFF"

const val DELIVERY_ARRIVED_AT_DROPOFF = "ARRIVED_AT_DROPOFF"

const val DELIVERY_DELIVERED = "DELIVERED"

const val DELIVERY_CANCELLED = "CANCELLED"

const val DELIVERY_ORDER_SCHEDULED = "SCHEDULED"
