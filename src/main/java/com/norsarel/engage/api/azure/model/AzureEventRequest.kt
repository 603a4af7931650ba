/*
 * One event in the batch sent to the event hub, which Gson serializes under the capitalized keys
 * Body and UserProperties.
 */
package com.norsarel.engage.api.azure.model

import com.google.gson.annotations.SerializedName
import com.norsarel.engage.api.azure.model.base.AzureEventBodyBase
import com.norsarel.engage.api.azure.model.base.AzureUserProperties

data class AzureEventRequest(
    @SerializedName("Body")
    val body: AzureEventBodyBase,
    @SerializedName("UserProperties")
    val userProperties: AzureUserProperties
)
