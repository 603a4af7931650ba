/*
 * Click handler for the landing screen's Facebook button: it first switches the buttons into the
 * Facebook loading state, then starts the Facebook login with the hosting activity and the
 * fragment's shared alternate-login callback, which clears that state on failure.
 */
package app.login.account;

import android.view.View;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final LoginLandingFragment fragment;

    public FacebookLoginClickListener(LoginLandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View clickedView) {
        fragment.setFacebookButtonsLoading(true);

        fragment.facebookLoginTasker.login(
                fragment.requireActivity(),
                fragment.alternateLoginCallback
        );
    }
}
