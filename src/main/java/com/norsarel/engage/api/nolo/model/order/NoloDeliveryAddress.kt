package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

/**
 * Representation of delivery address
 *
 * @property street String
 * @property city String
 * @property state String
 * @property postal String
 */
data class NoloDeliveryAddress(
    @SerializedName("Street")
    val street: String? = null,
    @SerializedName("City")
    val city: String? = null,
    @SerializedName("State")
    val state: String? = null,
    @SerializedName("ZipCode")
    val postal: String? = null
)
