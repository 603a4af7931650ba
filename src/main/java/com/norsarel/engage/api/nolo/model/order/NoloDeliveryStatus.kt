/*
 * Carries a delivery's tracked state: its status text, ids, creation and delivery times, promise,
 * quote, courier and both contacts, each bound to the JSON key in its SerializedName annotation.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Only status and courier are declared nullable; every other field, deliveredAt included, is typed
 * non-null.
 */
data class NoloDeliveryStatus(
    @SerializedName("Status")
    val status: String?,
    @SerializedName("ExternalOrderId")
    val externalOrderId: String,
    @SerializedName("CreatedAt")
    val createdAt: Calendar,
    @SerializedName("DeliveryPromise")
    val deliveryPromiseData: NoloDeliveryPromise,
    @SerializedName("Courier")
    val courier: NoloCourier?,
    @SerializedName("PickupContact")
    val pickupContact: NoloDeliveryContact,
    @SerializedName("DropoffContact")
    val dropoffContact: NoloDeliveryContact,
    @SerializedName("DeliveryId")
    val deliveryId: String,
    @SerializedName("ApplicationId")
    val applicationId: NoloDeliveryApplicationId,
    @SerializedName("Quote")
    val quote: NoloDeliveryQuote,
    @SerializedName("DeliveredAt")
    val deliveredAt: Calendar,
    @SerializedName("PartnerDeliveryId")
    val partnerDeliveryId: String
)
