/*
 * Declares choosing a payment, with flags for default payment and for showing the credit-card
 * dialog. Success carries the chosen payment, all available payments and a flag.
 */
package app.checkout.contract;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.List;

public interface PaymentSelector {
    void selectPayment(boolean isDefaultPayment, boolean showCreditCardDialog, PaymentCallback callback);

    interface PaymentCallback {
        void onPaymentSelected(NoloCustomerPayment noloCustomerPayment, List<NoloCustomerPayment> availablePayments, boolean b);

        void onFailure();
    }
}
