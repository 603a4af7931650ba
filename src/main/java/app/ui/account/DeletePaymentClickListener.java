/*
 * Starts deleting the saved payments: it shows the card fragment's loading state, then asks the
 * delete tasker to remove them.
 */
package app.ui.account;

import android.view.View;

public final class DeletePaymentClickListener implements View.OnClickListener {
    
    public final CardManagementFragment fragment;
    
    
    public DeletePaymentClickListener(CardManagementFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        fragment.setLoadingState(true);
        // The whole savedPayments list goes to the tasker; the fragment's deletePaymentCallback
        // receives the result.
        fragment.deletePaymentTasker
                        .deletePaymentList(fragment.savedPayments, fragment.deletePaymentCallback);
    }
    
}
