/*
 * Payment entry serialized by Gson and built in one of three ways: empty and then filled through
 * setters, copied from a NoloCustomerPayment, or made from a CpToken and card details. The two
 * copying constructors mark their source in paymentMethod (0 for a customer payment, 1 for a
 * token), and each fills a different masked-number key. Under Gson's default settings null fields
 * are left out of the JSON, so fields a path never sets do not appear.
 */
package com.norsarel.engage.api.nolo.model.payment;

import app.di.AppUtilsKt;
import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.connectedPayments.model.CpToken;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.UUID;

public class NoloPayment {

    @SerializedName("AccountId")
    public String accountId;

    @SerializedName("AccountNumber")
    public String accountNumber;

    @SerializedName("Amount")
    public BigDecimal amount;

    @SerializedName("CardNumber")
    public String cardNumber;

    /**
     * Filled only by the token constructor. The NoloCustomerPayment constructor fills
     * maskedAccountNumber instead, and the two go out under different JSON keys.
     */
    @SerializedName("CardNumberMasked")
    private String cardNumberMasked;

    /**
     * Set only through setDeviceData; no constructor fills it.
     */
    @SerializedName("DeviceData")
    private String deviceData;

    @SerializedName("ExpirationDate")
    public String expirationDate;

    @SerializedName("MaskedAccountNumber")
    private String maskedAccountNumber;

    @SerializedName("OrderOfProcess")
    public int orderOfProcess;

    @SerializedName("PaymentMethod")
    public int paymentMethod;

    @SerializedName("PaymentMethodType")
    public int paymentMethodType;

    @SerializedName("ProcessingType")
    private int processingType;

    @SerializedName("SaveToken")
    private boolean saveToken;

    @SerializedName("SecurityCode")
    public String securityCode;

    @SerializedName("TipAmount")
    public BigDecimal tipAmount;

    @SerializedName("ZipCode")
    public String zipCode;

    public NoloPayment() {
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getMaskedAccountNumber() {
        return maskedAccountNumber;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public int getPaymentMethodType() {
        return paymentMethodType;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    /**
     * Returns zero instead of null so callers can add the tip without a check. The field itself
     * stays null, so under default Gson settings the TipAmount key is still omitted.
     */
    public BigDecimal getTipAmount() {
        return tipAmount == null ? BigDecimal.ZERO : tipAmount;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setDeviceData(String deviceData) {
        this.deviceData = deviceData;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    /**
     * Takes no argument and always writes 1.
     */
    public void setOrderOfProcess() {
        this.orderOfProcess = 1;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    /**
     * Always writes 2, which differs from PROCESSING_TYPE_TOKEN (1) set by the token constructor,
     * so calling this after that constructor replaces the token processing type.
     */
    public void setProcessingType() {
        this.processingType = 2;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setTipAmount(BigDecimal tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * paymentMethod 0 marks this source. The source's methodType becomes paymentMethodType, which
     * is 0 if Gson never filled it.
     */
    public NoloPayment(NoloCustomerPayment customerPayment) {
        accountId = customerPayment.getAccountId();
        accountNumber = customerPayment.getAccountNumber();
        expirationDate = customerPayment.getExpirationDate();
        securityCode = customerPayment.getSecurityCode();
        zipCode = customerPayment.getZipCode();
        paymentMethod = 0;
        paymentMethodType = customerPayment.getMethodType();
        maskedAccountNumber = customerPayment.getMaskedAccountNumber();
    }

    /**
     * The token's formatted value goes into accountNumber. The raw card number survives only as
     * maskCardNumber's result in cardNumberMasked.
     */
    public NoloPayment(CpToken token, String cardNumber, Calendar expirationDate, String securityCode, int paymentMethodType ) {
        paymentMethod = 1;
        accountNumber = token.getFormattedCardToken();
        this.expirationDate = AppUtilsKt.formatDate(expirationDate);
        this.securityCode = securityCode;
        // Every token-built payment gets this same fixed accountId string.
        accountId = new UUID(0, 0).toString();
        // An empty string rather than null, so the ZipCode key is written even under default Gson
        // settings.
        zipCode = "";
        this.paymentMethodType = paymentMethodType;
        cardNumberMasked = AppUtilsKt.maskCardNumber(cardNumber);
        processingType = NoloPaymentProcessingType.PROCESSING_TYPE_TOKEN;
        saveToken = false;
    }

}
