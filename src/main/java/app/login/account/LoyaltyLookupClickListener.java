/*
 * Starts a login when both username and password fields are error free, passing the typed
 * credentials, alternate login details and the screen's login callback to the login coordinator.
 */
package app.login.account;

import android.view.View;

public final class LoyaltyLookupClickListener implements View.OnClickListener {

    public final LoginFragment screen;

    public LoyaltyLookupClickListener(LoginFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        if (!screen.usernameField.hasError() && !screen.passwordField.hasError()) {
            screen.loginButton.setButtonRightState(2);
            screen.pendingUsername = screen.passwordField.getText();
            screen.placeholderTitle = screen.usernameField.getText();
            if (screen.placeholderText == null || !screen.placeholderText.equals(screen.placeholderTitle)) {
                //if the values are unequal, we reset the failedLogin to 0 and set the placeholderText
                screen.placeholderText = screen.placeholderTitle;
                screen.failedLoginAttempts = 0;
            }
            screen.loginCoordinator.login(screen.placeholderTitle, screen.passwordField.getText(), screen.alternateLoginIdType, screen.alternateLoginToken, screen.alternateLoginImageUri, screen.loginCallback);
        }
    }
}
