package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

/**
 * Represents geo coordinates
 *
 * @property latitude Double
 * @property longitude Double
 */
data class NoloDeliveryLocation(
    @SerializedName("Lat")
    val latitude: Double,
    @SerializedName("Lng")
    val longitude: Double
)
