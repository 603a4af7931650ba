/*
 * View holder whose setup and bind steps do nothing, so binding any content leaves its item view
 * unchanged.
 */
package app.loyalty.view;

import android.view.View;

import app.home.cards.CardContent;
import app.home.cards.CardViewHolder;

public class PunchCardItemHolder extends CardViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public PunchCardItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void bindContent(CardContent content) {
    }
}
