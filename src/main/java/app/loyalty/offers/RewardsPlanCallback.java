/*
 * Finishes an offers card load once the loyalty plan fetch completes. If there is nothing to show,
 * the card is removed. Otherwise, it keeps the current content when the standings time matches, or
 * builds new content stamped with that time.
 */
package app.loyalty.offers;

import com.norsarel.ao.core.control.tasker.loyalty.ILoyaltyPlanTasker;

public final class RewardsPlanCallback implements ILoyaltyPlanTasker.LoyaltyPlanCallback {
    public final OffersCardController card;

    public RewardsPlanCallback(OffersCardController offersCardController) {
        this.card = offersCardController;
    }

    @Override
    public final void onCompletion() {
        OffersCardController offersCardController = this.card;
        // The card stays only if there is at least one available reward or a dynamic comp balance,
        // which matches the pages the adapter can build.
        if (offersCardController.loyaltyButler.getAvailableRewards().isEmpty() && !offersCardController.loyaltyButler.hasDynamicCompBalance()) {
            offersCardController.removeContent(offersCardController.callback);
            return;
        }
        // The standings calendar time in milliseconds works as a version stamp for the card
        // content.
        long timeInMillis = offersCardController.loyaltyButler.getExtendedStandingsCalendar().getTimeInMillis();
        // Keep the current content when the standings have not changed since it was built
        if (offersCardController.content != null && timeInMillis == ((LoyaltyPlanCardData) offersCardController.content).timestamp) {
            offersCardController.markReady(offersCardController.callback);
        } else {
            // New content gets a new click listener bound to this controller, together with the
            // new timestamp that later completions compare against.
            offersCardController.setContent(new LoyaltyPlanCardData(new OffersCardClickListener(offersCardController), timeInMillis), offersCardController.callback);
        }
    }
}
