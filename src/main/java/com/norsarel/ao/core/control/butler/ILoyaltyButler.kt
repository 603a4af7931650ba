/*
 * Contract for reading loyalty plan data, extended standings, available rewards, dynamic comp
 * balance and the engage loyalty plan's reward figures. Extended standings are set, cleared and
 * marked stale through the contract. Their staleness can be queried, along with a Calendar tied to
 * them.
 */
package com.norsarel.ao.core.control.butler

import com.norsarel.ao.core.model.money.Money
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyAvailableReward
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyExtendedStandings
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData
import java.math.BigDecimal
import java.util.Calendar

interface ILoyaltyButler {

    // Loyalty Plan values --------------------------------------------------------------------------------------------
    fun getLoyaltyPlan(siteId: Int): LoyaltyPlanData?

    fun getPlanData(): List<LoyaltyPlanData>

    /**
     * The result is a nullable String, so callers must handle a missing attribute value.
     */
    fun getBonusPlanAttribute(bonusPlanId: Int, planAttributeName: String): String?

    fun clearExtendedStandings()

    /**
     * Accepts only a non-null standings object; clearExtendedStandings is the way to drop stored
     * standings.
     */
    fun setExtendedStandings(standings: LoyaltyExtendedStandings)

    /**
     * Reports the standings' staleness state; setExtendedStandingsStale is the separate call that
     * marks them stale.
     */
    fun areExtendedStandingsStale(): Boolean

    fun setExtendedStandingsStale()

    /**
     * Returns a non-null Calendar associated with the extended standings.
     */
    fun getExtendedStandingsCalendar(): Calendar

    // Available Rewards ----------------------------------------------------------------------------------------------

    fun getAvailableRewards(): List<LoyaltyAvailableReward>

    // Reward values --------------------------------------------------------------------------------------------------

    fun areRewardsExpiring(bonusPlanId: Int): Boolean

    // Dynamic Comps --------------------------------------------------------------------------------------------------

    fun getDynamicCompBalance(): Money

    /**
     * Boolean companion to getDynamicCompBalance, which returns a Money value.
     */
    fun hasDynamicCompBalance(): Boolean

    // Engage Loyalty -------------------------------------------------------------------------------------------------

    fun isEngageLoyaltyPlanEnabled(): Boolean

    /**
     * Non-null return, unlike the nullable getLoyaltyPlan(siteId).
     */
    fun getEngageLoyaltyPlan(): LoyaltyPlanData

    /**
     * Threshold is a BigDecimal, so it can hold fractional values.
     */
    fun getEngagePlanRewardThreshold(): BigDecimal

    /**
     * Count of available rewards as a plain Int.
     */
    fun getEngagePlanAvailableRewardCount(): Int

    /**
     * Credit is a BigDecimal, matching the threshold's type.
     */
    fun getEngagePlanRewardCredit(): BigDecimal

    /**
     * Nullable, so a current reward name may be absent.
     */
    fun getEngagePlanCurrentRewardName(): String?
}
