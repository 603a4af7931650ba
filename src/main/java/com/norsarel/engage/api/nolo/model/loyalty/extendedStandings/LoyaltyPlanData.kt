/*
 * Describes one bonus plan in the standings: its ids, name, credit and metric code, and three
 * nested lists for attributes, defined rewards and available rewards. The integer constants below
 * give names to bpMetricType codes.
 */
package com.norsarel.engage.api.nolo.model.loyalty.extendedStandings

import com.google.gson.annotations.SerializedName

data class LoyaltyPlanData(
    @SerializedName("bpid") val bpId: Int,
    @SerializedName("rewardprogramID") val rewardProgramID: Int,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("bpcredit") val bpCredit: Double,
    @SerializedName("bpmetricType") val bpMetricType: Int,
    @SerializedName("nextBirthdayReward") val nextBirthdayReward: String?,
    @SerializedName("bonusPlanAttributes") val bonusPlanAttributes: List<LoyaltyBonusPlanAttribute>,
    @SerializedName("definedRewards") val definedRewards: List<LoyaltyDefinedReward>,
    @SerializedName("availableRewards") val availableRewards: List<LoyaltyAvailableReward>
)

const val METRIC_TYPE_UNKNOWN = 0
const val METRIC_TYPE_ITEM_BASED = 1
const val METRIC_TYPE_CURRENCY_BASED = 2
const val METRIC_TYPE_POINTS_BASED = 3
const val METRIC_TYPE_FREQUENCY_BASED = 4
/**
 * The codes jump from 4 to 9, and values 5 through 8 have no named constant.
 */
const val METRIC_TYPE_DYNAMIC_COMP = 9
