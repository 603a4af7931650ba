/*
 * Routes the forgot-password tap: in non-email login it opens the reset target with the typed
 * username; in email login it just goes back up.
 */
package app.login.account;

import android.view.View;

import app.navigation.NavEvent;
import app.navigation.args.EmailPasswordArgs;

public final class ForgotPasswordClickListener implements View.OnClickListener {

    public final LoginFragment screen;

    public ForgotPasswordClickListener(LoginFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        if (!screen.isEmailLogin) {
            // State 2 is what the login click listener sets before calling login, so the tap is
            // ignored while the button is in that state.
            if (screen.loginButton.getRightButtonState() != 2) {
                screen.navigateToTargetFromInitiator(NavEvent.FORGOT_PASSWORD_TEXT_PRESSED, new EmailPasswordArgs(screen.usernameField.getText(), null), false);
            }
        } else {
            screen.navigateUp();
        }
    }
}
