/*
 * Forwards every click on the loyalty card as a LOYALTY_CARD_PRESSED navigation event, with no
 * payload, to the stored card callback, which must implement CardEventHandler.
 */
package app.loyalty.presenter;

import android.view.View;

import app.home.cards.Card;
import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;

public final class CardClickListener implements View.OnClickListener {

    public final Card.CardCallback callback;

    public CardClickListener(Card.CardCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        ((CardEventHandler) callback).onCardEvent(NavEvent.LOYALTY_CARD_PRESSED, null);
    }
}
