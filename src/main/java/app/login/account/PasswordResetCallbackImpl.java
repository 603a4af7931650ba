package app.login.account;

import com.norsarel.ao.core.control.tasker.customer.IPasswordResetTasker;

/**
 * Holds the forgot-password fragment and token for the reset callback.
 */
public class PasswordResetCallbackImpl implements IPasswordResetTasker.PasswordResetCallback {

    public final ForgotPasswordFragment owner;
    public final String token;

    public PasswordResetCallbackImpl(ForgotPasswordFragment owner, String token) {
        this.owner = owner;
        this.token = token;
    }

}
