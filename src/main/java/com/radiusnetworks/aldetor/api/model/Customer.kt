package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * Customer as the server returns it; the api token signs the customer's later requests.
 */
data class Customer(
    val id: Int,
    val name: String? = null,
    val phone: String? = null,
    @SerializedName("car_type") val carType: String? = null,
    @SerializedName("car_color") val carColor: String? = null,
    @SerializedName("license_plate") val licensePlate: String? = null,
    @SerializedName("api_token") val apiToken: String? = null
)
