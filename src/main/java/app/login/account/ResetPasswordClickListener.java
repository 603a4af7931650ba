/*
 * Starts a password reset when the email field has no error, putting the reset button into state 2
 * first.
 */
package app.login.account;

import android.view.View;

public final class ResetPasswordClickListener implements View.OnClickListener {

    public final ForgotPasswordFragment screen;

    public ResetPasswordClickListener(ForgotPasswordFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        if (!screen.emailField.hasError()) {
            screen.resetButton.setButtonRightState(2);
            // The email is read once, so the reset request and its callback receive the same text.
            String textStore = screen.emailField.getText();
            screen.passwordResetTasker.resetPassword(textStore, new PasswordResetCallbackImpl(screen, textStore));
        }
    }
}
