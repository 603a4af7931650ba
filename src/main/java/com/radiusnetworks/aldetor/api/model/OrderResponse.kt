package com.radiusnetworks.aldetor.api.model

/**
 * Body of the single-order endpoints.
 */
data class OrderResponse(val data: Order? = null)
