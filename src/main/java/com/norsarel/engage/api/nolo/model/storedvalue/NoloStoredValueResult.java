/*
 * Gson-read result of a stored-value operation, giving the card number and the balance after the
 * operation. There are no setters; newBalance is public and can also be read directly.
 */
package com.norsarel.engage.api.nolo.model.storedvalue;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class NoloStoredValueResult {

    @SerializedName("CardNumber")
    private String cardNumber;

    @SerializedName("NewBalance")
    public BigDecimal newBalance;

    public String getCardNumber() {
        return cardNumber;
    }

    public BigDecimal getNewBalance() {
        return newBalance;
    }

}
