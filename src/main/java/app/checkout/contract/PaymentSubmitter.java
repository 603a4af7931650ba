/*
 * Declares two ways to submit a payment: an existing payment together with the available list and
 * a default flag, or new card details with name, expiry, number and postal code. Both report plain
 * success or failure through SubmitCallback.
 */
package app.checkout.contract;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

import java.util.Calendar;
import java.util.List;

public interface PaymentSubmitter {
    void submitPayment(NoloPayment noloCustomerPayment, List<NoloCustomerPayment> availablePayments, boolean isDefault, SubmitCallback callback);

    void submitPaymentDetails(String nameOnCard, Calendar expirationDate, String cardNumber, String postalCode, List<NoloCustomerPayment> availablePayments, SubmitCallback callback);

    interface SubmitCallback {
        void onSuccess();

        void onFailure();
    }
}
