package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Calendar

/**
 * Nolo delivery information
 *
 * @property siteId Int - site id
 * @property deliveryAddress [NoloDeliveryAddress]
 * @property estimatedPrice BigDecimal - estimated delivery price
 * @property deliveryType Int - delivery type
 * @property dropOffTime Calendar? - estimated drop off time
 */
data class NoloDeliveryInfo(
    @SerializedName("SiteId")
    val siteId: Int,
    @SerializedName("DeliveryAddress")
    val deliveryAddress: NoloDeliveryAddress?,
    @SerializedName("EstimatedPrice")
    val estimatedPrice: BigDecimal,
    @SerializedName("DeliveryType")
    val deliveryType: Int,
    @SerializedName("DropoffTime")
    val dropOffTime: Calendar?
)
