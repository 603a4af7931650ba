package app.loyalty.view;

import app.home.cards.Card;
import app.home.cards.CardContent;

/**
 * Card with empty content and view type 14; it sets nothing up and removes itself whenever loaded.
 */
public class PunchCardItem extends Card {

    public PunchCardItem(int columnSpan) {
        super(columnSpan);
        content = new CardContent();
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void load(CardCallback callback) {
        // This card never keeps its content, so it is removed on every load.
        removeContent(callback);
    }
}
