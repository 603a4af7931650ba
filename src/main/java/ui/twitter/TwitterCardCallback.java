package ui.twitter;

import app.home.cards.Card.CardCallback;

/**
 * Holds the card callback that the twitter card holder sends its tap events to.
 */
public class TwitterCardCallback implements TwitterCardModel.Callback {

    /**
     * The card handler that pager and see-all taps are sent to. The card passed to the constructor
     * is not kept.
     */
    public final CardCallback callback;

    public TwitterCardCallback(TwitterCard card, CardCallback callback) {
        this.callback = callback;
    }
}
