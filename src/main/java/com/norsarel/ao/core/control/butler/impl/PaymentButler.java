/*
 * Holds the payment chosen for the current order, its display label, an analytics string, a
 * Braintree token and the time of the last payment update, all in plain fields with no call to
 * persistence. The stored-value path builds its own NoloPayment and takes the label from the
 * strings manager. clearPaymentData resets the method, label and token but leaves the analytics
 * string and the update timestamp.
 */
package com.norsarel.ao.core.control.butler.impl;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IPaymentButler;
import com.norsarel.engage.api.nolo.model.payment.NoloPayment;
import com.unionjoints.engage.R;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PaymentButler implements IPaymentButler {

    /**
     * Fetched from the component when the object is constructed, so it is set whether or not field
     * injection runs.
     */
    @Inject
    public IStringsManager stringsManager = ((DaggerEngageComponent) EngageDaggerManager.getInjector()).provideStringsManagerProvider
            .get();

    public NoloPayment paymentMethod;
    public String paymentMethodLabel;
    public String paymentMethodAnalyticString;
    public long lastPaymentUpdate;
    public String braintreePaymentToken;

    @Override
    public NoloPayment getPaymentMethod() {
        return paymentMethod;
    }

    @Override
    public void setPaymentMethod(NoloPayment paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void setPaymentMethodStoredValue(String cardNumber, BigDecimal tipAmount) {
        NoloPayment noloPayment = new NoloPayment();
        // Builds a new payment on each call, replacing any earlier one, with the given card number
        // and tip; method and method type both take the value 4.
        noloPayment.setPaymentMethod(4);
        noloPayment.setOrderOfProcess();
        noloPayment.setCardNumber(cardNumber);
        noloPayment.setPaymentMethodType(4);
        noloPayment.setTipAmount(tipAmount);

        setPaymentMethod(noloPayment);
        setPaymentMethodLabel(stringsManager.get(R.string.Ordering_Review_Pay_Gift_Card));
    }

    @Override
    public void setPaymentMethodLabel(String paymentMethodLabel) {
        this.paymentMethodLabel = paymentMethodLabel;
    }

    @Override
    public String getPaymentMethodLabel() {
        // Never returns null: an unset or cleared label reads as an empty string.
        return paymentMethodLabel != null ? paymentMethodLabel : "";
    }

    @Override
    public void setPaymentMethodAnalyticString(String setPaymentMethodAnalyticString) {
        this.paymentMethodAnalyticString = setPaymentMethodAnalyticString;
    }

    @Override
    public String getPaymentMethodAnalyticString() {
        return paymentMethodAnalyticString;
    }

    @Override
    public void clearPaymentData() {
        paymentMethod = null;
        paymentMethodLabel = null;
        braintreePaymentToken = null;
    }

    @Override
    public void setPaymentUpdateTimestamp() {
        lastPaymentUpdate = System.currentTimeMillis();
    }

    @Override
    public boolean needsPaymentUpdate(long mTimeStamp) {
        // lastPaymentUpdate starts at 0, so for non-negative timestamps this is false until
        // setPaymentUpdateTimestamp runs; after that, a timestamp taken earlier returns true, for
        // example 1000 against a last update of 2000.
        return mTimeStamp < lastPaymentUpdate;
    }

    @Override
    public String getBraintreePaymentToken() {
        return braintreePaymentToken;
    }

    @Override
    public void setBraintreePaymentToken(String braintreePaymentToken) {
        this.braintreePaymentToken = braintreePaymentToken;
    }
}
