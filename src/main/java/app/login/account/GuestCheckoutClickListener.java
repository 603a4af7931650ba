/*
 * Click handler that sends the login landing screen on to guest checkout.
 */
package app.login.account;

import android.view.View;

import app.navigation.NavEvent;

public final class GuestCheckoutClickListener implements View.OnClickListener {

    public final LoginLandingFragment landingFragment;

    public GuestCheckoutClickListener(
        LoginLandingFragment landingFragment
    ) {
        this.landingFragment = landingFragment;
    }

    @Override public final void onClick(View view) {
        // Only the event is sent, with no arguments; the clicked view is ignored.
        landingFragment.navigateToTargetFromInitiator(NavEvent.GUEST_CHECKOUT_PRESSED_FROM_LANDING);
    }
}
