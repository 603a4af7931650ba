/*
 * Gson model that names a target table and an ingestion mapping reference. The format defaults to
 * the FORMAT constant.
 */
package com.norsarel.engage.api.azure.model.base

import com.google.gson.annotations.SerializedName

data class AzureUserProperties(
    @SerializedName("Table") val table: String,
    @SerializedName("IngestionMappingReference") val mappingRef: String,
    @SerializedName("Format") val format: String = FORMAT
)
