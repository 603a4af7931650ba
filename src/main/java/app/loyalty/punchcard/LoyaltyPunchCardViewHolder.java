/*
 * Adds no behaviour to PunchCardHolder and passes the item view straight through, so binding is
 * entirely PunchCardHolder's.
 */
package app.loyalty.punchcard;

import android.view.View;

import app.loyalty.presenter.PunchCardHolder;

/**
 * Holder of the home screen's loyalty punch card (card_loyalty_punch_card).
 */
public class LoyaltyPunchCardViewHolder extends PunchCardHolder {

    public LoyaltyPunchCardViewHolder(View itemView) {
        super(itemView);
    }
}
