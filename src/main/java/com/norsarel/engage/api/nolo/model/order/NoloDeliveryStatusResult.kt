/*
 * Wraps a delivery status read from the JSON key DeliveryData and exposes it as deliveryStatus.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

data class NoloDeliveryStatusResult(
    @SerializedName("DeliveryData")
    val deliveryStatus: NoloDeliveryStatus
)
