/*
 * Sends the show-all-tweets navigation event when the see-all button is tapped, using the card
 * handler held in the holder's callback.
 */
package ui.twitter;

import android.view.View;

import app.home.cards.Card.CardCallback;
import app.home.cards.CardEventHandler;
import app.navigation.NavEvent;

/**
 * Handles tap events for the seeAllEngageTweets Button.
 */
public final class TwitterShowAllClickListener implements View.OnClickListener {

    public final TwitterCardHolder cardHolder;

    public TwitterShowAllClickListener(TwitterCardHolder cardHolder) {
        this.cardHolder = cardHolder;
    }

    @Override
    public final void onClick(View v) {
        TwitterCardModel.Callback cardCallback = cardHolder.callback;
        // Taps before bindContent sets the callback are ignored. The callback must be a
        // TwitterCardCallback, or the cast throws ClassCastException.
        if (cardCallback != null) {
            CardCallback handler = ((TwitterCardCallback) cardCallback).callback;
            ((CardEventHandler) handler).navigate(NavEvent.SHOW_ALL_TWEETS_BUTTON_PRESSED, null);
        }
    }
}
