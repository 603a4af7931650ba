/*
 * Holds one key and value pair of a bonus plan, both kept as strings.
 */
package com.norsarel.engage.api.nolo.model.loyalty.extendedStandings

import com.google.gson.annotations.SerializedName

data class LoyaltyBonusPlanAttribute(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String
)
