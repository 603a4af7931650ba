/*
 * Clears the card logo in the payment entry widget to the blank icon and puts the card fragment
 * into replace mode.
 */
package app.ui.account;

import android.view.View;

import com.unionjoints.engage.R;

public final class ClearCardIconClickListener implements View.OnClickListener {
    
    public final CardManagementFragment fragment;
    
    
    public ClearCardIconClickListener(CardManagementFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.paymentEntryWidget.cardLogoView.setImageResource(R.drawable.cc_icon_blank);
        // The flag check means a fragment already in replace mode gets no second
        // setReplaceMode(true) call.
        if (!fragment.replacingCard) {
            fragment.setReplaceMode(true);
        }
    }
}
