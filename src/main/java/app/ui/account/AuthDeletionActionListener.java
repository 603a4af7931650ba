/*
 * Popup action that runs when the user confirms account deletion; it passes AUTH_USER_FOR_DELETION
 * to the overview fragment's navigateToTargetFromInitiator.
 */
package app.ui.account;

import com.norsarel.ao.core.ui.base.popup.Notification;

import app.navigation.NavEvent;

public final class AuthDeletionActionListener implements Notification.OnActionListener {
    public final AccountOverviewFragment fragment;
    
    
    public AuthDeletionActionListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onAction() {
        fragment.navigateToTargetFromInitiator(NavEvent.AUTH_USER_FOR_DELETION);
    }
}
