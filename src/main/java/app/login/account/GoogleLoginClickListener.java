/*
 * Click handler for the Google sign-in button: it sets every login button loading, then asks the
 * Google tasker to start sign-in from the base activity; the fragment's onActivityResult receives
 * the outcome.
 */
package app.login.account;

import android.view.View;

public final class GoogleLoginClickListener implements View.OnClickListener {
    public final LoginLandingFragment fragment;

    public GoogleLoginClickListener(LoginLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        fragment.setLoginButtonsLoading(true);
        fragment.googleLoginTasker.requestLogin(fragment.getBaseActivity());
    }
}
