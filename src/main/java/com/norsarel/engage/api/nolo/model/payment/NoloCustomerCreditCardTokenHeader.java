/*
 * Builds a card token record for Gson to serialize, filling every field once in the constructor.
 * The card number and expiry are kept only as the results of the AppUtilsKt helpers, not as the
 * raw arguments.
 */
package com.norsarel.engage.api.nolo.model.payment;

import app.di.AppUtilsKt;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NoloCustomerCreditCardTokenHeader {

    @SerializedName("CardToken")
    private String cardToken;

    @SerializedName("CardType")
    private int cardType;

    @SerializedName("CustomerId")
    private String customerId;

    @SerializedName("MaskedCardNumber")
    private String maskedCardNumber;

    @SerializedName("ProviderType")
    private int providerType;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    public NoloCustomerCreditCardTokenHeader(String customerId, String cardNumber, Calendar expirationDate, String cardToken, int cardType) {
        this.customerId = customerId;
        // Provider type is not a parameter: every instance carries the connected-payments code
        // (2).
        this.providerType = NoloPaymentProviderType.PROVIDER_TYPE_CONNECTED_PAYMENTS;
        this.maskedCardNumber = AppUtilsKt.maskCardNumber(cardNumber);
        this.expirationDate = AppUtilsKt.formatDate(expirationDate);
        this.cardToken = cardToken;
        this. cardType = cardType;
    }
}
