/*
 * Click listener for the notification-center button on the account overview; it passes
 * ACCOUNT_NOTIFICATION_CENTER_BUTTON_PRESSED to navigateToTargetFromInitiator.
 */
package app.ui.account;

import android.view.View;

import app.navigation.NavEvent;

public final class NotificationCenterClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public NotificationCenterClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.navigateToTargetFromInitiator(NavEvent.ACCOUNT_NOTIFICATION_CENTER_BUTTON_PRESSED);
    }
    
}
