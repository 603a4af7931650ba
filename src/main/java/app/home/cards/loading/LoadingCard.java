/*
 * Home card with no data of its own: load hands the completion straight to removeContent, and
 * getViewType selects the spinner holder.
 */
package app.home.cards.loading;

import app.home.cards.Card;
import app.home.cards.CardContent;

/**
 * The last home card: shows a spinner until every card before it is done, then removes itself.
 */
public class LoadingCard extends Card {

    public LoadingCard(int position) {
        super(position);
    }

    @Override
    public void initialize() {
        // An empty CardContent gives the card content to bind until it is removed.
        this.content = new CardContent();
    }

    @Override
    public void load(CardCallback completion) {
        removeContent(completion);
    }

    @Override
    public int getViewType() {
        // Must match the view type the adapter maps to LoadingCardViewHolder.
        return 14;
    }
}
