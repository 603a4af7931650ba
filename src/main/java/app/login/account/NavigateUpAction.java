/*
 * Popup action that sends the given two-factor page back up its navigation when the popup's action
 * fires.
 */
package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class NavigateUpAction implements Notification.OnActionListener {
    public final TwoFactorFragment page;

    public NavigateUpAction(TwoFactorFragment page) {
        this.page = page;
    }

    @Override
    public final void onAction() {
        page.navigateUp();
    }
}
