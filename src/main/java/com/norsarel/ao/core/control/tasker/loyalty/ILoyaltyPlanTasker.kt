/*
 * Contract for fetching the loyalty plan; completion is signalled without passing back a result.
 */
package com.norsarel.ao.core.control.tasker.loyalty

interface ILoyaltyPlanTasker {

    fun getLoyaltyPlan(callback: LoyaltyPlanCallback?)

    interface LoyaltyPlanCallback {
        fun onCompletion()
    }
}
