/*
 * Click listener for the card-management button on the account overview; it passes
 * ACCOUNT_CARD_MANAGEMENT_BUTTON_PRESSED to navigateToTargetFromInitiator.
 */
package app.ui.account;

import android.view.View;

import app.navigation.NavEvent;

public final class CardManagementClickListener implements View.OnClickListener {
    
    public final AccountOverviewFragment fragment;
    
    
    public CardManagementClickListener(AccountOverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.navigateToTargetFromInitiator(NavEvent.ACCOUNT_CARD_MANAGEMENT_BUTTON_PRESSED);
    }
    
}
