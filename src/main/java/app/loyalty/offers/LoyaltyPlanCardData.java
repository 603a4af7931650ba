/*
 * Carries the offers card's tap handler and the standings time it was built from, so a reload can
 * tell whether rebuilding is needed.
 */
package app.loyalty.offers;

import android.view.View;

import app.home.cards.CardContent;

public class LoyaltyPlanCardData extends CardContent {
    public View.OnClickListener clickListener;
    public long timestamp;

    public LoyaltyPlanCardData(View.OnClickListener clickListener, long timestamp) {
        this.clickListener = clickListener;
        this.timestamp = timestamp;
    }
}
