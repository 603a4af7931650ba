/*
 * Click handler for the multiple-account screen. When an email has been selected, it sends the
 * user on to the account-selected step with the looked-up phone number and that email as a
 * one-item list. With no selection, the click does nothing.
 */
package app.login.account;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.LoyaltyLookupArgs;

public final class AccountSelectClickListener implements View.OnClickListener {
    public final LoyaltyMultipleAccountFragment fragment;

    public AccountSelectClickListener(LoyaltyMultipleAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String email = fragment.selectedEmail;
        // The fragment field is read at click time, so a selection made after this listener was
        // created still counts.
        if (email != null) {
            // The phone number searched goes on with the chosen email; the verification sends both.
            fragment.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_ACCOUNT_SELECTED, new LoyaltyLookupArgs(
                    fragment.getArguments().getString("loyalty_lookup_phone_number"), new java.util.ArrayList<>(java.util.Collections.singletonList(email))), false);
        }
    }
}
