/*
 * Handles the payment button: sets its right state to 2, then, depending on the fragment's payment
 * state, either reports the payment ready or records a stored value payment and starts it.
 */
package app.checkout.payment;

import android.view.View;

public final class PaymentButtonClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;

    public PaymentButtonClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.submitButton.setButtonRightState(2);
        // Any state other than 1, 2 or 3 changes only the button state.
        switch(fragment.paymentState) {
            case 1:
            case 3:
                fragment.onPaymentReady();
                break;
            case 2:
                fragment.paymentButler.setPaymentMethodStoredValue(fragment.customerButler.getLoyaltyCardNumber(), fragment.amountsWidget.getTipValue());
                fragment.orderButler.setOrderPaymentMode(3);
                fragment.onPaymentStarted();
        }

    }
}
