package com.radiusnetworks.flybuy.sdk.data.customer

/**
 * Customer details sent with a new order.
 */
data class CustomerInfo(
    val name: String?,
    val phone: String?,
    val carType: String?,
    val carColor: String?,
    val licensePlate: String?
)
