/*
 * Expands or collapses the fragment's instruction list when its more/less layout is tapped,
 * reading and writing the fragment's public expanded flag, instructions layout, button text and
 * arrow rotation.
 */
package app.order.cancel;

import android.view.View;

import com.unionjoints.engage.R;

public final class MoreLessClickListener implements View.OnClickListener {

    public final CheckInConfirmationFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CheckInConfirmationFragment checkInConfirmationFragment = this.fragment;
        // Collapse path: hides the list, shows the More text, rotates the arrow to 0 since
        // expanded is still true here, then clears the flag.
        if (checkInConfirmationFragment.expanded) {
            checkInConfirmationFragment.expandedInstructionsLayout.setVisibility(View.GONE);
            checkInConfirmationFragment.moreLessButtonText.setText(checkInConfirmationFragment.stringsManager.get(R.string.ExpandableCell_MoreText));
            if (checkInConfirmationFragment.expanded) {
                checkInConfirmationFragment.moreLessArrow.setRotation(0.0f);
            } else {
                checkInConfirmationFragment.moreLessArrow.setRotation(180.0f);
            }
            checkInConfirmationFragment.expanded = false;
            return;
        }
        // Expand path: shows the list, switches to the Less text and rotates the arrow to 180
        // because expanded is still false here.
        checkInConfirmationFragment.expandedInstructionsLayout.setVisibility(View.VISIBLE);
        checkInConfirmationFragment.moreLessButtonText.setText(checkInConfirmationFragment.stringsManager.get(R.string.ExpandableCell_LessText));
        if (checkInConfirmationFragment.expanded) {
            checkInConfirmationFragment.moreLessArrow.setRotation(0.0f);
        } else {
            checkInConfirmationFragment.moreLessArrow.setRotation(180.0f);
        }
        checkInConfirmationFragment.expanded = true;
    }

    public MoreLessClickListener(CheckInConfirmationFragment checkInConfirmationFragment) {
        this.fragment = checkInConfirmationFragment;
    }
}
