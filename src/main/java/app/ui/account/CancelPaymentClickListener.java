/*
 * Cancels replacing a saved card by hiding the soft keyboard and then turning off the card
 * fragment's replace mode.
 */
package app.ui.account;

import android.view.View;

public final class CancelPaymentClickListener implements View.OnClickListener {
    
    public final CardManagementFragment fragment;
    
    
    public CancelPaymentClickListener(CardManagementFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.hideSoftKeyboard();
        fragment.setReplaceMode(false);
    }
}
