/*
 * Customer details for Gson serialization, where the annotated properties map to snake_case JSON
 * keys.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * Name and both consent flags have no default, so callers must always supply them.
 */
data class CustomerData(
    val name: String,
    val phone: String? = null,
    @SerializedName("car_type") val carType: String? = null,
    @SerializedName("car_color") val carColor: String? = null,
    @SerializedName("license_plate") val licensePlate: String? = null,
    @SerializedName("terms_of_service") val termsOfService: Boolean,
    @SerializedName("age_verification") val ageVerification: Boolean
)
