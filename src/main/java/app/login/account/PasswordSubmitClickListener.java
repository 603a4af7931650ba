/*
 * Click handler that submits a new password on a ChangePasswordFragment only when both password
 * fields are free of errors; when complex passwords are required, the new password must also pass
 * passwordValidator.
 */
package app.login.account;

import android.view.View;

public final class PasswordSubmitClickListener implements View.OnClickListener {
    public final ChangePasswordFragment page;
    public final String password;

    public PasswordSubmitClickListener(ChangePasswordFragment page, String password) {
        this.page = page;
        this.password = password;
    }

    @Override
    public final void onClick(View v) {
        if (page.settingsButler.isComplexPasswordRequired()) {
            if (page.passwordValidator.isPasswordValid(page.newPasswordField.getText())
                    && !page.newPasswordField.hasError() && !page.confirmPasswordField.hasError()) {
                // The password sent is the string captured at construction, not the field text
                // read at click time.
                page.submitPassword(password);
            }
        } else {
            if (!page.newPasswordField.hasError() && !page.confirmPasswordField.hasError()) {
                page.submitPassword(password);
            }
        }
    }
}
