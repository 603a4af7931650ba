/*
 * Builds the body for paying with a saved card: the card reference, the customer profile id and
 * company code, and the charge and tip amounts. Gson writes each field under the key given by its
 * SerializedName annotation.
 */
package com.norsarel.engage.api.mobilePay.model.payment;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class MPSavedCardPaymentRequest {

    @SerializedName("cardReference")
    public String cardReference;

    @SerializedName("cpsCustomerProfileId")
    public String cpsCustomerProfileId;

    @SerializedName("cpsCompanyCode")
    public String cpsCompanyCode;

    /**
     * The amount and tip are BigDecimal, which Gson writes as JSON numbers without going through
     * double, so a value such as 12.50 keeps its exact decimal digits.
     */
    @SerializedName("amount")
    public BigDecimal amount;

    @SerializedName("tipAmount")
    public BigDecimal tipAmount;


    public MPSavedCardPaymentRequest(String cardReference, String cpsCustomerProfileId, String cpsCompanyCode, BigDecimal amount, BigDecimal tipAmount) {
        this.cardReference = cardReference;
        this.cpsCustomerProfileId = cpsCustomerProfileId;
        this.cpsCompanyCode = cpsCompanyCode;
        this.amount = amount;
        this.tipAmount = tipAmount;
    }

}
