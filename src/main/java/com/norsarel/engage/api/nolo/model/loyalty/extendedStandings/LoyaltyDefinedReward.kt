/*
 * Describes a reward a plan defines; Gson reads all four fields as strings.
 */
package com.norsarel.engage.api.nolo.model.loyalty.extendedStandings

import com.google.gson.annotations.SerializedName

data class LoyaltyDefinedReward(
    @SerializedName("rewardName") val rewardName: String,
    @SerializedName("bprewardThreshold") val bpRewardThreshold: String,
    @SerializedName("tierID") val tierID: String,
    @SerializedName("rewardType") val rewardType: String
)
