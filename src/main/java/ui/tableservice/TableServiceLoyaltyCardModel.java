/*
 * Card content that only carries the click listener the receipt card holder attaches to its
 * container.
 */
package ui.tableservice;

import android.view.View;

import app.home.cards.CardContent;

public class TableServiceLoyaltyCardModel extends CardContent {
    public View.OnClickListener clickListener;

    public TableServiceLoyaltyCardModel(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
