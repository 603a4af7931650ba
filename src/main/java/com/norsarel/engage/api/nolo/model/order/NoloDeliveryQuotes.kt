/*
 * Wraps the Quotes JSON list, which is declared nullable.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

data class NoloDeliveryQuotes(
    @SerializedName("Quotes")
    val quotes: List<NoloDeliveryQuote>?
)
