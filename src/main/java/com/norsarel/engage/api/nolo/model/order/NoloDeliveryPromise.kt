/*
 * Holds a delivery's fee, its currency code and its pickup, dropoff and delivery-window times,
 * each bound to the capitalized JSON key in its SerializedName annotation.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar

data class NoloDeliveryPromise(
    @SerializedName("Fee")
    val fee: BigDecimal,
    @SerializedName("CurrencyCode")
    val currencyCode: String,
    @SerializedName("PickupTime")
    val pickupTime: Calendar,
    @SerializedName("DropoffTime")
    val dropoffTime: Calendar,
    @SerializedName("DeliveryWindowStart")
    val deliveryWindowStart: Calendar,
    @SerializedName("DeliveryWindowEnd")
    val deliveryWindowEnd: Calendar
)
