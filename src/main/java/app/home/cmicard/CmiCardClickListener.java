/*
 * Forwards a tap on the CMI card to navigation by casting the stored card callback to
 * CardEventHandler and sending CMI_CARD_PRESSED with no extra data.
 */
package app.home.cmicard;

import android.view.View;

import app.home.cards.Card;
import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;

public final class CmiCardClickListener implements View.OnClickListener {
    public final Card.CardCallback callback;

    public CmiCardClickListener(Card.CardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        ((CardEventHandler) callback).navigate(NavEvent.CMI_CARD_PRESSED, null);
    }
}
