/*
 * Notification action that takes the verify callback's fragment back up one navigation step when
 * the popup's action fires.
 */
package app.login.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

public final class NavigateUpActionListener implements Notification.OnActionListener {
    public final LoyaltyVerifyCallback outer;

    public NavigateUpActionListener(LoyaltyVerifyCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onAction() {
        outer.fragment.navigateUp();
    }
}
