/*
 * Holds one LoyaltyState object, owned by the BaseButler machinery, and answers loyalty questions
 * by reading its extendedStandings. setExtendedStandings, setExtendedStandingsStale and
 * clearExtendedStandings change that state and persist it at once, so the stored copy matches
 * memory after each write. Every query goes through getPlanData, so a missing standings object
 * reads as an empty plan list and the queries return null, zero, false or empty lists. The "engage
 * plan" queries all start from findEngagePlan, the first plan whose metric type differs from
 * METRIC_TYPE_DYNAMIC_COMP. The exception is getEngageLoyaltyPlan, which throws when there is no
 * such plan, so callers check isEngageLoyaltyPlanEnabled first.
 */
package com.norsarel.ao.core.control.butler.impl

import app.di.provideApp
import app.di.provideContext
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent
import com.norsarel.ao.core.app.dagger.EngageDaggerManager
import com.norsarel.ao.core.control.butler.ILoyaltyButler
import com.norsarel.ao.core.control.butler.base.BaseButler
import com.norsarel.ao.core.model.money.Money
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyAvailableReward
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyExtendedStandings
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.LoyaltyPlanData
import com.norsarel.engage.api.nolo.model.loyalty.extendedStandings.METRIC_TYPE_DYNAMIC_COMP
import java.math.BigDecimal
import java.util.Calendar

/**
 * Keeps the customer's loyalty extended standings (plans, rewards, dynamic comp balance) and
 * answers questions about them.
 */
class LoyaltyButler @Suppress("unused") constructor() : BaseButler<LoyaltyButler.LoyaltyState>(), ILoyaltyButler {

    /**
     * Standings start stale, so the first read asks for a load.
     */
    class LoyaltyState {
        /**
         * Null until setExtendedStandings runs, and null again after clearExtendedStandings.
         */
        var extendedStandings: LoyaltyExtendedStandings? = null
        /**
         * Wall-clock millis of the last setExtendedStandings; zero means never set or cleared.
         */
        var standingsTimeMillis: Long = 0
        /**
         * Cleared only by setExtendedStandings; setExtendedStandingsStale and a state reset set it
         * back to true.
         */
        var stale = true
    }

    /**
     * Builds a fresh default state: no standings, time zero, stale.
     */
    override fun getStateInstance(): LoyaltyState {
        return LoyaltyState()
    }

    /**
     * Constant key that goes with getStateInstance for the base class's state handling; it is the
     * same for every instance.
     */
    override fun getStateKey(): String {
        return "LoyaltyState"
    }

    /**
     * Cast to DaggerEngageComponent throws ClassCastException if the global injector is another
     * component type.
     */
    override fun inject() {
        val injector = EngageDaggerManager.getInjector() as DaggerEngageComponent
        app = provideApp(injector.engageModule)
        bus = injector.provideBusProvider.get()
        context = provideContext(injector.engageModule)
        engageLogger = injector.provideEngageLoggerProvider.get()
        vault = injector.provideVaultProvider.get()
    }

    /**
     * Matches the argument against each plan's bpId and returns the first match, or null when none
     * matches or no standings are loaded.
     */
    override fun getLoyaltyPlan(siteId: Int): LoyaltyPlanData? = getPlanData().firstOrNull { it.bpId == siteId }

    /**
     * Falls back to an empty list when no standings are loaded or they carry no plan list.
     */
    override fun getPlanData(): List<LoyaltyPlanData> = state.extendedStandings?.planDataList ?: emptyList()

    /**
     * Null when the plan is missing, it has no attributes, no key equals the name, or the matching
     * value is null; with duplicate keys the first one wins.
     */
    override fun getBonusPlanAttribute(bonusPlanId: Int, planAttributeName: String): String? =
        getLoyaltyPlan(bonusPlanId)?.bonusPlanAttributes?.firstOrNull { it.key == planAttributeName }?.value

    /**
     * Replacing the whole object resets all three fields at once (stale true, time zero) before it
     * is persisted.
     */
    override fun clearExtendedStandings() {
        state = LoyaltyState()
        saveStateToPersistence()
    }

    /**
     * Persisting comes last, so the saved state holds the standings, the new timestamp and the
     * cleared flag together.
     */
    override fun setExtendedStandings(standings: LoyaltyExtendedStandings) {
        state.extendedStandings = standings
        state.standingsTimeMillis = System.currentTimeMillis()
        state.stale = false
        saveStateToPersistence()
    }

    /**
     * Loaded-but-null standings still count as stale even when the flag is false.
     */
    override fun areExtendedStandingsStale(): Boolean = state.stale || state.extendedStandings == null

    /**
     * Keeps the current standings readable; only the flag changes, so callers can show old data
     * while they ask for a reload.
     */
    override fun setExtendedStandingsStale() {
        state.stale = true
        saveStateToPersistence()
    }

    /**
     * Returns a new Calendar each call; with the time at zero it points at the Unix epoch.
     */
    override fun getExtendedStandingsCalendar(): Calendar =
        Calendar.getInstance().apply { timeInMillis = state.standingsTimeMillis }

    /**
     * Flattens rewards across all plans in plan order, including the dynamic comp plan.
     */
    override fun getAvailableRewards(): List<LoyaltyAvailableReward> = getPlanData().flatMap { it.availableRewards }

    /**
     * True when any available reward of the plan carries an expiration date.
     */
    override fun areRewardsExpiring(bonusPlanId: Int): Boolean =
        getLoyaltyPlan(bonusPlanId)?.availableRewards?.any { !it.rewardExpiration.isNullOrBlank() } ?: false

    /**
     * Missing standings or a null balance give Money(0.0).
     */
    override fun getDynamicCompBalance(): Money = Money(state.extendedStandings?.dynamicCompBalance ?: 0.0)

    /**
     * Only a strictly positive balance counts; zero, negative or missing give false.
     */
    override fun hasDynamicCompBalance(): Boolean = (state.extendedStandings?.dynamicCompBalance ?: 0.0) > 0.0

    /**
     * The engage plan is the first plan that is not the dynamic comp plan.
     */
    private fun findEngagePlan(): LoyaltyPlanData? = getPlanData().firstOrNull { it.bpMetricType != METRIC_TYPE_DYNAMIC_COMP }

    /**
     * False when no standings are loaded or every plan is the dynamic comp type.
     */
    override fun isEngageLoyaltyPlanEnabled(): Boolean = findEngagePlan() != null

    /**
     * Throws NullPointerException when isEngageLoyaltyPlanEnabled is false.
     */
    override fun getEngageLoyaltyPlan(): LoyaltyPlanData = findEngagePlan()!!

    /**
     * The next reward's threshold: the lowest of the plan's defined rewards above the member's credit (the highest
     * once the credit has passed them all), or zero when it defines none.
     */
    override fun getEngagePlanRewardThreshold(): BigDecimal {
        // Thresholds that do not parse as numbers are dropped, so ["100", "250", "n/a"] becomes
        // [100, 250].
        val thresholds = findEngagePlan()?.definedRewards?.mapNotNull { it.bpRewardThreshold.toBigDecimalOrNull() } ?: emptyList()
        // With [100, 250] and credit 120, only 250 lies above, so it is returned; with credit 300
        // none lies above and the maximum, 250, is returned. Credit equal to a threshold does not
        // count as above it.
        return thresholds.filter { it > getEngagePlanRewardCredit() }.minOrNull() ?: thresholds.maxOrNull() ?: BigDecimal.ZERO
    }

    /**
     * A null iteration counts as one reward, so iterations [2, null, 1] add up to 4; no engage
     * plan gives 0.
     */
    override fun getEngagePlanAvailableRewardCount(): Int =
        findEngagePlan()?.availableRewards?.sumOf { it.iteration ?: 1 } ?: 0

    /**
     * BigDecimal.valueOf keeps the double's decimal text form, so 120.5 becomes 120.5 and a
     * missing plan or credit gives 0.0.
     */
    override fun getEngagePlanRewardCredit(): BigDecimal = BigDecimal.valueOf(findEngagePlan()?.bpCredit ?: 0.0)

    /**
     * Prefers the first available reward's name and falls back to the first defined reward; null
     * when there is no engage plan or neither list yields a name.
     */
    override fun getEngagePlanCurrentRewardName(): String? =
        findEngagePlan()?.let { plan -> plan.availableRewards.firstOrNull()?.rewardName ?: plan.definedRewards.firstOrNull()?.rewardName }
}
