/*
 * Acts as a notification's action handler. When the user acts on it, the login landing screen
 * moves on to the alternate-account screen for an email that already exists, carrying the account
 * index, loyalty number and email given at construction. It then switches off the screen's loading
 * indicators.
 */
package app.login.account;

import app.navigation.NavEvent;
import app.navigation.args.AlternateLoginArgs;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class AlternateEmailExistsAction implements Notification.OnActionListener {

    public final LoginLandingFragment landingFragment;
    public final int accountIndex;
    public final String loyaltyNumber;
    public final String email;

    public AlternateEmailExistsAction(
        LoginLandingFragment landingFragment,
        int accountIndex,
        String loyaltyNumber,
        String email
    ) {
        this.landingFragment = landingFragment;
        this.accountIndex = accountIndex;
        this.loyaltyNumber = loyaltyNumber;
        this.email = email;
    }

    @Override public final void onAction() {
        landingFragment.navigateToTargetFromInitiator(
            NavEvent.ALTERNATE_ACCOUNT_EMAIL_ALREADY_EXISTS_IN_AO,
            new AlternateLoginArgs(
                accountIndex,
                loyaltyNumber,
                email
            ),
            false
        );
        // Both spinners are cleared after navigation is requested, so neither button group is left
        // busy.
        landingFragment.setFacebookButtonsLoading(false);
        landingFragment.setLoginButtonsLoading(false);
    }
}
