/*
 * Wraps the order fields a change may set; each defaults to null, so one request can set just one
 * of them.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

data class UpdateOrderRequest(val data: UpdateOrderRequestData)

data class UpdateOrderRequestData(
    @SerializedName("pickup_window") val pickupWindow: String? = null,
    val state: String? = null,
    @SerializedName("pickup_type") val pickupType: String? = null
)
