/*
 * Notification action that clears the busy state of the verify callback's fragment buttons, so
 * they can be pressed again once the popup is acted on.
 */
package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class DisableAuthActionListener implements Notification.OnActionListener {
    public final LoyaltyVerifyCallback outer;

    public DisableAuthActionListener(LoyaltyVerifyCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onAction() {
        outer.fragment.setButtonsBusy(false);
    }
}
