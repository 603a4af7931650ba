/*
 * Wraps the new-order fields in the data object of the request body. Every field except the site
 * id may be null. Where a SerializedName is given, the JSON key differs from the Kotlin name:
 * carType, for example, is sent as customer_car_type.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

data class CreateOrderRequest(val data: CreateOrderRequestData)

/**
 * Fields of a new order; the api token and push token identify the customer and device.
 */
data class CreateOrderRequestData(
    @SerializedName("site_id") val siteId: Int,
    @SerializedName("customer_name") val customerName: String?,
    @SerializedName("customer_api_token") val customerApiToken: String?,
    @SerializedName("customer_car_type") val carType: String?,
    @SerializedName("customer_car_color") val carColor: String?,
    @SerializedName("customer_license_plate") val licensePlate: String?,
    @SerializedName("customer_phone") val phone: String?,
    @SerializedName("partner_identifier") val partnerIdentifier: String?,
    @SerializedName("push_token") val pushToken: String?,
    @SerializedName("pickup_window") val pickupWindow: String?,
    val state: String?,
    @SerializedName("pickup_type") val pickupType: String?
)
