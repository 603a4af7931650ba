/*
 * Runs when a plan fetch started by PunchCardHolder.bindContent finishes, redrawing the holder
 * from the butler's stored plan only if the extended standings are no longer stale.
 */
package app.loyalty.presenter;

import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;

public final class PlanRefreshCallback implements ILoyaltyPlanTasker.LoyaltyPlanCallback {
    public final PunchCardHolder holder;

    public PlanRefreshCallback(PunchCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCompletion() {
        PunchCardHolder holder = this.holder;
        if (!holder.loyaltyButler.areExtendedStandingsStale())
            holder.showPlan(holder.loyaltyButler.getEngageLoyaltyPlan());
    }
}
