/*
 * Wraps the claim fields in a top-level data object, as every request body here does; the customer
 * is required, the pickup type optional.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

data class ClaimOrderRequest(val data: ClaimOrderRequestData)

/**
 * Claims an order for the signed-in customer.
 */
data class ClaimOrderRequestData(
    @SerializedName("customer") val customer: CustomerData,
    @SerializedName("pickup_type") val pickupType: String? = null
)
