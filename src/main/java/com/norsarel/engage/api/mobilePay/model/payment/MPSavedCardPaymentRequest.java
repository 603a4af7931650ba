package com.norsarel.engage.api.mobilePay.model.payment;

import c.h.c.d0.b;

import java.math.BigDecimal;

/**
 * Request body for paying with a saved card; the annotations give the JSON keys the server
 * expects.
 */
public class MPSavedCardPaymentRequest {

    @b("cardReference")
    public String cardReference;

    @b("cpsCustomerProfileId")
    public String cpsCustomerProfileId;

    @b("cpsCompanyCode")
    public String cpsCompanyCode;

    /**
     * Amount and tip stay BigDecimal so currency values are sent without binary floating point
     * rounding.
     */
    @b("amount")
    public BigDecimal amount;

    @b("tipAmount")
    public BigDecimal tipAmount;


    /**
     * Stores values as given, with no checks; a null tipAmount is passed through to serialization
     * unchanged.
     */
    public MPSavedCardPaymentRequest(String cardReference, String cpsCustomerProfileId, String cpsCompanyCode, BigDecimal amount, BigDecimal tipAmount) {
        this.cardReference = cardReference;
        this.cpsCustomerProfileId = cpsCustomerProfileId;
        this.cpsCompanyCode = cpsCompanyCode;
        this.amount = amount;
        this.tipAmount = tipAmount;
    }

}
