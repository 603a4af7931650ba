package com.radiusnetworks.aldetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * App settings the server holds for this app token.
 */
data class AppData(
    val upgrade: AppUpgradeData? = null,
    @SerializedName("nearby_sites_feature_url") val nearbySitesFeatureUrl: String? = null
)

/**
 * Every field may be missing; SdkConfigKt builds an upgrade only when all three are present.
 */
data class AppUpgradeData(
    val required: Boolean? = null,
    val url: String? = null,
    val message: String? = null
)
