/*
 * Passes the favorite checkbox's checked state straight to the review fragment, which shows the
 * favorite name field while the box is checked.
 */
package app.checkout.tip;

import android.widget.CompoundButton;

public final class ToggleCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
    public final OrderReviewFragment fragment;

    public ToggleCheckedChangeListener(OrderReviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.setFavoriteNameVisible(isChecked);
    }
}
