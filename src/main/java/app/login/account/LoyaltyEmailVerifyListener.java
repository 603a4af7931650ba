/*
 * On tap, if the email field has no error, marks the screen's buttons busy, records the entered
 * email on the screen and asks the tasker to verify the loyalty member by phone number and that
 * email.
 */
package app.login.account;

import android.view.View;

public final class LoyaltyEmailVerifyListener implements View.OnClickListener {

    public final LoyaltyLookupVerificationFragment screen;

    public LoyaltyEmailVerifyListener(LoyaltyLookupVerificationFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        if (!screen.emailField.hasError()) {
            screen.setButtonsBusy(true);
            screen.lookupEmail = screen.emailField.getText();
            screen.verifyMemberTasker.verifyLoyaltyMemberByEmail(screen.phoneNumber, screen.lookupEmail, screen.verifyCallback);
        }
    }
}
