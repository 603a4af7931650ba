/*
 * Declares verifying a payment with its security code and default flag; VerifyCallback declares no
 * methods, so no result is reported through it.
 */
package app.checkout.contract;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;

public interface PaymentVerifier {
    void verifyPayment(String securityCode, NoloPayment noloCustomerPayment, NoloCustomerPayment customerPayment, boolean isDefault, VerifyCallback callback);

    interface VerifyCallback {
    }
}
