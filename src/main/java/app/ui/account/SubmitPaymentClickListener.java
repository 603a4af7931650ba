/*
 * Submits a new card from the payment entry widget, but only when the widget reports no invalid
 * input.
 */
package app.ui.account;

import android.view.View;

import com.norsarel.ao.core.model.payment.PaymentEntry;

public final class SubmitPaymentClickListener implements View.OnClickListener {
    
    public final CardManagementFragment fragment;
    
    
    public SubmitPaymentClickListener(CardManagementFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void onClick(View view) {
        if (!fragment.paymentEntryWidget.hasInvalidInput()) {
            fragment.hideSoftKeyboard();
            // The keyboard is hidden and loading is shown before the request starts.
            fragment.setLoadingState(true);
            PaymentEntry payment = fragment.paymentEntryWidget.getPaymentEntry();
            // The card number, expiration, CVV and postal code go to the coordinator together with
            // the current saved payments and the fragment's savePaymentCallback, which receives
            // the result.
            fragment.savePaymentsCoordinator.submitPaymentDetails(payment.getCardNumber(),
                                                          payment.getExpirationDate(),
                                                          payment.getCvv(),
                                                          payment.getPostalCode(), fragment.savedPayments, fragment.savePaymentCallback);
        }
    }
}
