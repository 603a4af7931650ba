/*
 * Stored-value card holding a number, a balance and an optional expiry date, mapped with lowercase
 * JSON keys. Gson can fill it through the empty constructor, and the other two constructors build
 * it in code.
 */
package com.norsarel.engage.api.nolo.model.storedvalue;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Calendar;

public class SvCard {

    @SerializedName("cardNumber")
    private String cardNumber;

    @SerializedName("balance")
    private BigDecimal balance;

    @SerializedName("expirationDate")
    private Calendar expirationDate;

    public SvCard() {
    }

    /**
     * With this constructor expirationDate stays null.
     */
    public SvCard(String cardNumber, BigDecimal balance) {
        this.cardNumber = cardNumber;
        this.balance = balance;
    }

    public SvCard(String cardNumber, BigDecimal balance, Calendar expirationDate) {
        this.cardNumber = cardNumber;
        this.balance = balance;
        this.expirationDate = expirationDate;
    }

    /**
     * Never returns null: a missing balance reads as zero. For example, JSON without "balance"
     * gives 0 here while the field itself stays null.
     */
    public BigDecimal getBalance() {
        BigDecimal x = balance;
        if (x == null) {
            x = new BigDecimal(0);
        }
        return x;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    /**
     * Accepts null, which getBalance then reports as zero.
     */
    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

}
