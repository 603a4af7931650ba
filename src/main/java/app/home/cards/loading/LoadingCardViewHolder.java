/*
 * Both overrides are empty, so whatever content the card passes is ignored and the view stays as
 * it was inflated.
 */
package app.home.cards.loading;

import android.view.View;

import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

/**
 * Holder for the loading card; its layout is only a spinner.
 */
public class LoadingCardViewHolder extends CardViewHolder {

    public LoadingCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindContent(CardContent content) {
    }

    @Override
    public void setupViews() {
    }
}
