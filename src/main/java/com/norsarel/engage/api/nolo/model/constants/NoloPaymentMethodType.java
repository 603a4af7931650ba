/*
 * Integer codes for payment method kinds: secure and clear card payments, paying at the site,
 * stored value cards, and a generic type.
 */
package com.norsarel.engage.api.nolo.model.constants;

public class NoloPaymentMethodType {
    public static final int SECURE_CREDIT_CARD_PAYMENT = 0;
    public static final int CLEAR_CREDIT_CARD_PAYMENT  = 1;
    public static final int PAY_AT_SITE_PAYMENT        = 2;
    public static final int GENERIC                    = 20;
    public static final int STORED_VALUE_CARD         = 4;
}
