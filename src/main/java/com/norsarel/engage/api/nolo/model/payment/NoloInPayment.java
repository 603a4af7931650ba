/*
 * Gson payload pairing an account number with a numeric payment method type and an expiration
 * string made by AppUtilsKt.formatDate. All three values are set once in the constructor.
 */
package com.norsarel.engage.api.nolo.model.payment;

import app.di.AppUtilsKt;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class NoloInPayment {

    @SerializedName("AccountNumber")
    private String accountNumber;

    @SerializedName("ExpirationDate")
    private String expirationDate;

    @SerializedName("PaymentMethodType")
    private int paymentMethodType;

    public NoloInPayment(String accountNumber, Calendar expirationDate, int paymentMethodType) {
        this.accountNumber = accountNumber;
        this.expirationDate = AppUtilsKt.formatDate(expirationDate);
        this.paymentMethodType = paymentMethodType;
    }

}
