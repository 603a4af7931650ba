/*
 * Top-level standings: the dynamic comp balance with its optional expiry, plus one LoyaltyPlanData
 * per plan.
 */
package com.norsarel.engage.api.nolo.model.loyalty.extendedStandings

import com.google.gson.annotations.SerializedName

data class LoyaltyExtendedStandings(
    @SerializedName("dcbalance") val dynamicCompBalance: Double,
    @SerializedName("dcbalanceexpiration") val dcBalanceExpiration: String?,
    @SerializedName("planData") val planDataList: List<LoyaltyPlanData>,
    private val timestampMillis: Long
)
