/*
 * A Kotlin Function1 that is called with a connected-payments CpToken and saves the tokenized card
 * to the customer's account. It builds a NoloCustomerCreditCardTokenHeader from the customer id,
 * cardholder name, expiry date, formatted card token and card type. It then enqueues the customer
 * service's savePaymentToken call. The asynchronous result goes to a ConnectedPaymentsSaveCallback
 * tagged "SAVE PAYMENT TOKEN", which carries the shared saveState and is wrapped in a
 * NoloCallback.
 */
package app.checkin.payment;

import nolo.callbacks.NoloCallback;
import app.api.controller.impl.EngageApiClient;

import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.engage.api.connectedPayments.model.CpToken;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerCreditCardTokenHeader;

import java.util.Calendar;

public final class SavePaymentTokenAction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final SavePaymentTasker savePaymentTasker;
    public final Customer customer;
    public final String cardholderName;
    public final Calendar expirationDate;
    public final int cardType;
    public final SavePaymentTasker.PaymentSaveState saveState;

    public SavePaymentTokenAction(SavePaymentTasker savePaymentTasker,
                                  Customer customer,
                                  String cardholderName,
                                  Calendar expirationDate,
                                  int cardType,
                                  SavePaymentTasker.PaymentSaveState saveState) {
        this.savePaymentTasker = savePaymentTasker;
        this.customer = customer;
        this.cardholderName = cardholderName;
        this.expirationDate = expirationDate;
        this.cardType = cardType;
        this.saveState = saveState;
    }

    @Override
    public Object invoke(Object o) {
        // Fields are copied into locals before use; this changes nothing about the behavior.
        SavePaymentTasker localSavePaymentTasker = this.savePaymentTasker;
        Customer customer = this.customer;
        String cardholderName = this.cardholderName;
        Calendar expirationDate = this.expirationDate;
        int cardType = this.cardType;
        SavePaymentTasker.PaymentSaveState saveState = this.saveState;
        // The argument must be a CpToken; any other type throws ClassCastException.
        CpToken token = (CpToken) o;
        String customerId = customer.getCustomerId();
        final String cardToken = token.getFormattedCardToken();
        ConnectedPaymentsSaveCallback cpCallback =
                new ConnectedPaymentsSaveCallback(localSavePaymentTasker,
                        "SAVE PAYMENT TOKEN", saveState);

        // The request goes through the tasker's API director client, so it uses the same services
        // as the tasker's other calls.
        EngageApiClient apiClient =
                localSavePaymentTasker.engageApiDirector.apiClient;
        apiClient.services.customerService.savePaymentToken(new NoloCustomerCreditCardTokenHeader(
                customerId, cardholderName, expirationDate, cardToken, cardType))
                .enqueue(new NoloCallback<>(cpCallback, apiClient.services));

        // Unit is returned at once, before the save completes, so the caller cannot tell from this
        // value whether the save succeeded.
        return kotlin.Unit.INSTANCE;
    }
}
