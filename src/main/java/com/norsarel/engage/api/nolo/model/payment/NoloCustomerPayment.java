/*
 * Represents a payment method, either read from JSON or built from card details, and decides from
 * its expiration string whether it has expired. The constructor fills the card fields but leaves
 * accountId and methodType at their defaults, so those two are set only when Gson writes them.
 */
package com.norsarel.engage.api.nolo.model.payment;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoloCustomerPayment {

    /**
     * Codes that methodType takes, numbered 0 to 8.
     */
    public static final int METHOD_TYPE_AMEX = 0;
    public static final int METHOD_TYPE_CREDIT = 1;
    public static final int METHOD_TYPE_DINERS = 2;
    public static final int METHOD_TYPE_DISCOVER = 3;
    public static final int METHOD_TYPE_GIFTCARD = 4;
    public static final int METHOD_TYPE_JCB = 5;
    public static final int METHOD_TYPE_MASTERCARD = 6;
    public static final int METHOD_TYPE_VISA = 7;
    public static final int METHOD_TYPE_PREPAID = 8;

    @SerializedName("AccountId")
    public String accountId;

    @SerializedName("AccountNumber")
    private String accountNumber;

    @SerializedName("ExpirationDate")
    public String expirationDate;

    @SerializedName("MaskedAccountNumber")
    private String maskedAccountNumber;

    @SerializedName("MaskedExpirationNumber")
    private String maskedExpirationNumber;

    @SerializedName("MethodType")
    private int methodType;

    @SerializedName("ProviderType")
    private int providerType;

    @SerializedName("SecurityCode")
    private String securityCode;

    @SerializedName("ZipCode")
    private String zipCode;

    public NoloCustomerPayment(String accountNumber, String expirationDate, String securityCode, String zipCode, String maskedAccountNumber, String maskedExpirationNumber, int providerType) {
        this.accountNumber = accountNumber;
        this.expirationDate = expirationDate;
        this.securityCode = securityCode;
        this.zipCode = zipCode;
        this.maskedAccountNumber = maskedAccountNumber;
        this.maskedExpirationNumber = maskedExpirationNumber;
        this.providerType = providerType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getMaskedAccountNumber() {
        return maskedAccountNumber;
    }

    public int getMethodType() {
        return methodType;
    }

    public int getProviderType() {
        return providerType;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Treats the card as expired unless the string parses and the parsed instant is now or later,
     * so a null value and an unparseable string both return true.
     */
    public boolean isExpired() {
        boolean hasExpired = true;
        // A new parser is made on each call because SimpleDateFormat keeps mutable state and
        // cannot be shared between threads.
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        if (expirationDate == null) {
            return hasExpired;
        }

        try {
            // The pattern has no time part, so the result is midnight at the start of that day in
            // the default time zone. Once that midnight passes, the card counts as expired even
            // during the named day. parse(String) may stop before the end of the text, so a value
            // with trailing time text still parses.
            Date date = parser.parse(expirationDate);
            if (date.getTime() >= System.currentTimeMillis()) {
                hasExpired = false;
            }
        } catch (ParseException ignore) {
        }

        return hasExpired;
    }

}
