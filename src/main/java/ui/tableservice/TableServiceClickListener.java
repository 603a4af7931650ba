/*
 * Turns a tap on the table service card into the loyalty-to-check navigation event, which goes
 * through the card's handler with no arguments.
 */
package ui.tableservice;

import android.view.View;

import app.home.cards.Card.CardCallback;
import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;

public final class TableServiceClickListener implements View.OnClickListener {

    public final CardCallback callback;

    public TableServiceClickListener(CardCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A null callback makes the tap do nothing.
        if (callback != null) {
            ((CardEventHandler) callback).navigate(NavEvent.TABLE_SERVICE_LOYALTY_TO_CHECK_CARD_PRESSED, null);
        }
    }
}
