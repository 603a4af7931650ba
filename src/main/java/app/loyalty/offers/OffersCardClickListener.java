/*
 * Handles a tap on the offers card by sending OFFERS_CARD_PRESSED, with no extra data, to the
 * callback the controller stored during load.
 */
package app.loyalty.offers;

import android.view.View;

import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;

public final class OffersCardClickListener implements View.OnClickListener {
    public final OffersCardController card;

    public OffersCardClickListener(OffersCardController card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        // The cast assumes load has already stored a callback that implements CardEventHandler; a
        // tap before that would fail here.
        CardEventHandler cardEventHandler = (CardEventHandler) this.card.callback;
        NavEvent navEvent = NavEvent.OFFERS_CARD_PRESSED;
        cardEventHandler.onNavEvent(navEvent, null);
    }
}
