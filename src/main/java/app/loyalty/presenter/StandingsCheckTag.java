/*
 * Card content pairing the click listener with the standings time that PlanCompletionCallback
 * compares to skip rebinding unchanged data.
 */
package app.loyalty.presenter;

import android.view.View;

import app.home.cards.CardContent;

public class StandingsCheckTag extends CardContent {

    public View.OnClickListener clickListener;
    public long timeInMillis;

    public StandingsCheckTag(View.OnClickListener clickListener, long timeInMillis) {
        this.clickListener = clickListener;
        this.timeInMillis = timeInMillis;
    }
}
