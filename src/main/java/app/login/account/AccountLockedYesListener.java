/*
 * When the account-locked popup's yes action fires, moves the login screen to that event's target,
 * carrying the current username field text and a null second argument.
 */
package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.NavEvent;
import app.navigation.args.EmailPasswordArgs;

public final class AccountLockedYesListener implements Notification.OnActionListener {

    public final LoginFragment screen;

    public AccountLockedYesListener(LoginFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onAction() {
        screen.navigateToTargetFromInitiator(NavEvent.ACCOUNT_LOCKED_POPUP_YES_PRESSED, new EmailPasswordArgs(screen.usernameField.getText(), null), false);
    }
}
