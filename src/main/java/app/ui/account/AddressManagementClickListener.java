/*
 * Click listener for the address-management button on the account overview; it passes
 * ACCOUNT_ADDRESS_MANAGEMENT_BUTTON_PRESSED to the fragment's navigateToTargetFromInitiator.
 */
package app.ui.account;

import android.view.View;

import app.navigation.NavEvent;

public final class AddressManagementClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public AddressManagementClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.navigateToTargetFromInitiator(NavEvent.ACCOUNT_ADDRESS_MANAGEMENT_BUTTON_PRESSED);
    }
}
