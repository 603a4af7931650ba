package com.radiusnetworks.aldetor.api.model

/**
 * Wraps order event details under a single data key for the request.
 */
data class OrderEventRequest(val data: OrderEventRequestData)
