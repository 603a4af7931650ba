/*
 * Click handler that asks the landing fragment it was built with to navigate using
 * ALOHA_LOGIN_PRESSED_FROM_LANDING; the landing screen attaches it to its email login button.
 */
package app.login.account;

import android.view.View;

import app.navigation.NavEvent;

public final class AlohaLoginClickListener implements View.OnClickListener {
    public final LoginLandingFragment fragment;

    public AlohaLoginClickListener(LoginLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        fragment.navigateToTargetFromInitiator(NavEvent.ALOHA_LOGIN_PRESSED_FROM_LANDING);
    }
}
