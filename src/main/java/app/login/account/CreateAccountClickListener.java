/*
 * Click handler that sends the login landing screen on to account creation.
 */
package app.login.account;

import android.view.View;

import app.navigation.NavEvent;

public final class CreateAccountClickListener implements View.OnClickListener {

    public final LoginLandingFragment landingFragment;

    public CreateAccountClickListener(
        LoginLandingFragment landingFragment
    ) {
        this.landingFragment = landingFragment;
    }

    @Override public final void onClick(View view) {
        // Only the event is sent, with no arguments; the clicked view is ignored.
        landingFragment.navigateToTargetFromInitiator(NavEvent.CREATE_ACCOUNT_PRESSED_FROM_LANDING);
    }
}
