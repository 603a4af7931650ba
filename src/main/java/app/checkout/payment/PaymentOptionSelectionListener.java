/*
 * Relays payment option widget events to the payment fragment: availability toggles its progress
 * indicator, and a payment request copies the selected option's description and label into the
 * fragment's header and text.
 */
package app.checkout.payment;

import app.ui.payment.PaymentOptionWidget;

public class PaymentOptionSelectionListener implements PaymentOptionWidget.PaymentWidgetListener{

    public final PaymentFragment fragment;
    public final PaymentOptionWidget selector;

    public PaymentOptionSelectionListener(PaymentFragment fragment, PaymentOptionWidget selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onAvailabilityChanged(boolean available) {
        // Progress is shown while payment options are unavailable and hidden once they are ready.
        this.fragment.showProgress(!available);
    }

    @Override
    public void onPaymentRequested() {
        // Resets the submit button's right state to 0; the selector's current option then fills
        // the header description and card text.
        this.fragment.submitButton.setButtonRightState(0);
        this.fragment.headerText.setContentDescription(selector.getSelectedPaymentContentDescription());
        this.fragment.cardNotChargedText.setText(selector.getSelectedPaymentOptionString());
    }

}
