package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * Retail site as the server returns it.
 */
data class Site(
    val id: Int,
    val name: String? = null,
    val phone: String? = null,
    @SerializedName("partner_identifier") val partnerIdentifier: String? = null,
    val geofence: Geofence? = null
)
