/*
 * Checks the change-password fields and calls submitPassword only when they pass. As elsewhere in
 * these screens, validate() returning false means a field passed.
 */
package app.ui.account;

import android.view.View;

/**
 * <code>OnClickListener</code> created in order to process the event of saving the password.
 *
 */
public final class SavePasswordClickListener implements View.OnClickListener {
    
    public final ChangePasswordFragment fragment;
    
    
    public SavePasswordClickListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        if (fragment.settingsButler.isComplexPasswordRequired()) {
            // When complex passwords are required, only the new password's validator result and
            // the confirm field are checked.
            if (fragment.passwordValidator.isPasswordValid(fragment.newPassword.getText())
                        && !fragment.confirmPassword.validate()) {
                fragment.submitPassword();
            }
        } else {
            // Otherwise, all three fields must pass validate().
            if (!fragment.currentPassword.validate() && !fragment.newPassword.validate() && !fragment.confirmPassword
                                                                                       .validate()) {
                fragment.submitPassword();
            }
        }
    }
}
