/*
 * When the registration-success popup's action fires, navigates the callback's fragment to the
 * target for a registration that still needs authentication tokens, with no arguments.
 */
package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.NavEvent;

public final class RegisterSuccessActionListener implements Notification.OnActionListener {

    public final SignUpCoordinatorCallback parent;

    public RegisterSuccessActionListener(SignUpCoordinatorCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onAction() {
        parent.fragment.navigateToTargetFromInitiator(NavEvent.REGISTER_SUCCESSFUL_NEED_AUTHENTICATION_TOKENS, null, false);
    }
}
