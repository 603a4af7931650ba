/*
 * On the popup action, sets the deletion-pending flag on the owner's base activity, then navigates
 * the owner up; that activity must be a LoginActivity or the cast throws.
 */
package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.ao.core.ui.login.LoginActivity;

public final class LoginNavigateUpListener implements Notification.OnActionListener {

    public final PasswordResetCallbackImpl screen;

    public LoginNavigateUpListener(PasswordResetCallbackImpl screen) {
        this.screen = screen;
    }

    @Override
    public final void onAction() {
        ((LoginActivity)screen.owner.getBaseActivity()).isDeletionPending = true;
        screen.owner.navigateUp();
    }
}
