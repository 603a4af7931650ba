/*
 * Gson wrapper holding the site list found under one JSON key.
 */
package com.norsarel.engage.api.nolo.model.site

import com.google.gson.annotations.SerializedName

data class NoloNearbySitesWithEstimates(
    @SerializedName("NearbySitesWithEstimates")
    val nearbySitesWithEstimates: List<NoloNearbySiteWithEstimates>
)
