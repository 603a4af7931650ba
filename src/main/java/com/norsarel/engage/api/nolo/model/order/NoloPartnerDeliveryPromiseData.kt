/*
 * Holds one delivery quote that Gson fills from capitalized JSON keys: a fee in a named currency,
 * pickup and dropoff times, and the start and end of the delivery window.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar

/**
 * The fee is a BigDecimal, so its decimal digits stay exact rather than being rounded as a double
 * would round them.
 */
data class NoloPartnerDeliveryPromiseData(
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
    val deliveryWindowEnd: Calendar,
    @SerializedName("ApplicationId")
    val applicationId: NoloDeliveryApplicationId
)
