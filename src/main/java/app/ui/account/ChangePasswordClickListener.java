/*
 * Click listener for the change-password button on the account overview; it passes
 * CHANGE_PASSWORD_BUTTON_PRESSED to navigateToTargetFromInitiator.
 */
package app.ui.account;

import android.view.View;

import app.navigation.NavEvent;

public final class ChangePasswordClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public ChangePasswordClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.navigateToTargetFromInitiator(NavEvent.CHANGE_PASSWORD_BUTTON_PRESSED);
    }
}
