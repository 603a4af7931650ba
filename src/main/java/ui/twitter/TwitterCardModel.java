package ui.twitter;

import app.home.cards.CardContent;

/**
 * Card model for the Twitter Card
 */
public class TwitterCardModel extends CardContent {

    /**
     * Marker type only. The holder casts it to TwitterCardCallback to reach the card handler.
     */
    public interface Callback {

    }

    public Callback callback;

    public TwitterCardModel(Callback callback) {
        this.callback = callback;
    }
}
