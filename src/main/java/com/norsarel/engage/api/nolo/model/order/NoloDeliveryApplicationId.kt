package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

/**
 * Application info
 *
 * @property name String
 * @property version String
 */
data class NoloDeliveryApplicationId(
    @SerializedName("Name")
    val name: String,
    @SerializedName("Version")
    val version: String
)
