/*
 * Notification action that ends the loyalty lookup by raising the aborted event on the lookup
 * fragment held by the verify lookup callback, whatever state the lookup was in.
 */
package app.login.account.auth;

import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.NavEvent;

public final class AbortActionListener implements Notification.OnActionListener {
    public final VerifyLookupCallback fragment;

    public AbortActionListener(VerifyLookupCallback fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        int marker = LoyaltyLookupFragment.LOOKUP_INIT_MARKER;
        fragment.loyaltyLookup.navigateToTargetFromInitiator(NavEvent.LOYALTY_LOOKUP_ABORTED);
    }
}
