/*
 * Handles the result of a password reset request for a ForgotPasswordFragment. Both outcomes first
 * clear the owner's loading state; success then navigates on with the token, and failure shows an
 * error popup.
 */
package app.login.account;

import com.norsarel.ao.core.control.tasker.customer.IPasswordResetTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.unionjoints.engage.R;

import app.navigation.NavEvent;
import app.navigation.args.EmailPasswordArgs;

public class PasswordResetCallbackImpl implements IPasswordResetTasker.PasswordResetCallback {

    public final ForgotPasswordFragment owner;
    public final String token;

    public PasswordResetCallbackImpl(ForgotPasswordFragment owner, String token) {
        this.owner = owner;
        this.token = token;
    }

    /** The reset mail is sent: the login screen opens for that email. */
    @Override
    public void onSuccess() {
        ForgotPasswordFragment.setLoading(owner, false);
        owner.navigateToTargetFromInitiator(NavEvent.RESET_PASSWORD_BUTTON_PRESSED, new EmailPasswordArgs(token, null), false);
    }

    /** isHandledError marks an account that signs in through a social account only. */
    @Override
    public void onFailure(boolean isHandledError) {
        ForgotPasswordFragment.setLoading(owner, false);
        // A handled error gets the social-login-only message; any other failure gets the generic
        // alternate-account error.
        int resId = isHandledError ? R.string.Error_ForgotPassword_SocialLoginOnly
                : R.string.Error_AlternateAccount_GenericFailure_Body;
        owner.showNotification(new Notification.Builder(resId).build(), false, null, false);
    }

}
