/*
 * Payment mode codes: unknown is 0, deferred is 2, and paid online is 3.
 */
package com.norsarel.engage.api.nolo.model.constants;

public class NoloPaymentMode {
    public static final int PAYMENT_UNKNOWN  = 0;
    public static final int PAYMENT_DEFERRED = 2;
    public static final int PAID_ONLINE      = 3;
}
