package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

/**
 * Delivery contact information
 *
 * @property firstName String
 * @property lastName String
 * @property businessName String
 * @property phoneNumber String
 * @property instructions String
 */
data class NoloDeliveryContact(
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("BusinessName")
    val businessName: String,
    @SerializedName("PhoneNumber")
    val phoneNumber: String,
    @SerializedName("Instructions")
    val instructions: String
)
