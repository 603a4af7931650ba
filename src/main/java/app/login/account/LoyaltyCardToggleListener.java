/*
 * Switches the more-info screen between entering an existing loyalty card and getting a new
 * number, using the toggle button's own label as the state.
 */
package app.login.account;

import android.view.View;

import com.unionjoints.engage.R;

public final class LoyaltyCardToggleListener implements View.OnClickListener {

    public final CollectMoreInfoFragment screen;

    public LoyaltyCardToggleListener(CollectMoreInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // The label is compared with the localized no-card string, so the toggle alternates only
        // while the label is one of the two strings set below.
        if (screen.loyaltyAlternatorButton.getText().equals(screen.stringsManager.get(R.string.ExistingLoyaltyMemberView_ButtonTitle_NoCard))) {
            //the user clicked no card
            screen.loyaltyNumberField.setVisibility(View.GONE);
            screen.newLoyaltyNumberText.setVisibility(View.VISIBLE);
            screen.loyaltyAlternatorButton.setText(screen.stringsManager.get(R.string.ExistingLoyaltyMemberView_ButtonTitle_HasCard));
        } else {
            //the user clicked has card
            screen.newLoyaltyNumberText.setVisibility(View.GONE);
            // Which of these views is visible later decides, in the submit listener, whether
            // loyalty enrollment is required.
            screen.loyaltyNumberField.setVisibility(View.VISIBLE);
            //clear the phone number field JIC
            screen.phoneNumberField.clear();
            screen.loyaltyAlternatorButton.setText(screen.stringsManager.get(R.string.ExistingLoyaltyMemberView_ButtonTitle_NoCard));
        }
    }
}
