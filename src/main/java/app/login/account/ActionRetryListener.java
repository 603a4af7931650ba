package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Popup action that goes on with the after-login navigation of the page held by the holder.
 */
public final class ActionRetryListener implements Notification.OnActionListener {
    public final ChangePasswordFragment.ActionHolder holder;

    public ActionRetryListener(ChangePasswordFragment.ActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAction() {
        // Navigation happens on the fragment held by the holder.
        holder.outer.navigateAfterLogin();
    }
}
