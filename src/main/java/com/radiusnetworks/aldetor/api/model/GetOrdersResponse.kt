/*
 * Wraps a list of Order under data, which may be null.
 */
package com.radiusnetworks.aldetor.api.model

data class GetOrdersResponse(
    val data: List<Order>? = null
)
