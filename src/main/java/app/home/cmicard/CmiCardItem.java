/*
 * Card content that carries only the click listener the view holder attaches when it binds.
 */
package app.home.cmicard;

import android.view.View;

import app.home.cards.CardContent;

public class CmiCardItem extends CardContent {
    public View.OnClickListener clickListener;

    public CmiCardItem(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
