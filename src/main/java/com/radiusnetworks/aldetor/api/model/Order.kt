package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * Order as the server returns it; states are the API strings (see OrderStateKt, CustomerStateKt).
 */
data class Order(
    val id: Int,
    val state: String? = null,
    @SerializedName("customer_state") val customerState: String? = null,
    @SerializedName("partner_identifier") val partnerIdentifier: String? = null,
    @SerializedName("pickup_window") val pickupWindow: String? = null,
    @SerializedName("eta_at") val etaAt: String? = null,
    val site: Site? = null,
    val customer: Customer? = null
)
