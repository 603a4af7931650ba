/*
 * Circle given by string coordinates and a Float radius read from radius_meters.
 */
package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

data class Geofence(
    val latitude: String,
    val longitude: String,
    @SerializedName("radius_meters") val radiusMeters: Float
)
