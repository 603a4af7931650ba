/*
 * Maps the snake_case keys of a push payload onto order fields, customer state fields and an ETA
 * through Gson serialized names.
 */
package com.radiusnetworks.flybuy.sdk.data.push

import com.google.gson.annotations.SerializedName

import com.radiusnetworks.aldetor.sdk.data.customer.CustomerState
import com.radiusnetworks.aldetor.sdk.data.order.OrderState

/**
 * Only id is non-null; every other field is nullable, so a payload may omit it.
 */
internal data class PushData(
    @field:[SerializedName("message_source")]
    val messageSource: String?,
    @field:[SerializedName("order_id")]
    val id: Int,
    @field:[SerializedName("order_state")]
    val orderState: OrderState?,
    @field:[SerializedName("customer_state")]
    val customerState: CustomerState?,
    @field:[SerializedName("eta_at")]
    val etaAt: String?
)
