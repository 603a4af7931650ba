package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

/**
 * Popup action that takes the account page back up when confirmed.
 */
public final class NavigateUpAction implements Notification.OnActionListener {
    public final AccountPageFragment.ResultCallback holder;

    public NavigateUpAction(AccountPageFragment.ResultCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onAction() {
        // Navigation happens on the page held by the callback.
        holder.outer.navigateUp();
    }
}
