/*
 * Logs the user out from the account overview.
 */
package app.ui.account;

import android.view.View;

import app.navigation.NavEvent;

public final class LogoutClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public LogoutClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        
        // The logout runs first, then LOGOUT_BUTTON_PRESSED_SUCCESSFULLY goes to navigation, and
        // finally the hosting activity is finished.
        fragment.logoutTasker.logout();
        fragment.navigateToTargetFromInitiator(NavEvent.LOGOUT_BUTTON_PRESSED_SUCCESSFULLY);
        fragment.getBaseActivity().finish();
    }
    
}
