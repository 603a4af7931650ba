package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Popup action that goes on with the after-login navigation of the given page.
 */
public final class ActionRetryListener implements Notification.OnActionListener {
    public final ChangePasswordFragment fragment;

    public ActionRetryListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.navigateAfterLogin();
    }
}
