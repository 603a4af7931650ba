/*
 * Holds one delivery quote: its request and expiry times, the promise it offers, its id and an
 * optional application id, each keyed to a JSON name.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import java.util.Calendar

data class NoloDeliveryQuote(
    @SerializedName("RequestedAt")
    val requestedTime: Calendar,
    @SerializedName("ExpiresAt")
    val expireTime: Calendar,
    @SerializedName("QuotePromise")
    val promise: NoloDeliveryPromise,
    @SerializedName("QuoteId")
    val quoteId: String,
    @SerializedName("ApplicationId")
    val applicationId: NoloDeliveryApplicationId?
)
