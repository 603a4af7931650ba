package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Representation of a delivery driver
 *
 * @property partnerCourierId String
 * @property firstName String driver's first name.
 * @property lastName String driver's last name
 * @property phone String
 * @property rating BigDecimal - represents the rating of the driver
 * @property imageLink String
 * @property deliveryLocation NoloDeliveryLocation - representation of a location with given lat/lng
 */
data class NoloCourier(
    @SerializedName("PartnerCourierId")
    val partnerCourierId: String,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("Rating")
    val rating: BigDecimal,
    @SerializedName("ImageLink")
    val imageLink: String,
    @SerializedName("Location")
    val deliveryLocation: NoloDeliveryLocation
)
