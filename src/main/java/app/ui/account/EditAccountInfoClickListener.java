/*
 * Click listener for the edit-account button on the account overview.
 */
package app.ui.account;

import android.view.View;

import app.navigation.NavEvent;

public final class EditAccountInfoClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public EditAccountInfoClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        // Clears the overview fragment's customerLoaded flag before sending
        // EDIT_ACCOUNT_INFORMATION_PRESSED to navigateToTargetFromInitiator.
        fragment.customerLoaded = false;
        fragment.navigateToTargetFromInitiator(NavEvent.EDIT_ACCOUNT_INFORMATION_PRESSED);
    }
    
}
