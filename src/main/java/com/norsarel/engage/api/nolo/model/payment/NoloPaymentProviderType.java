/*
 * Named codes for payment provider types; NoloCustomerCreditCardTokenHeader always uses the
 * connected-payments value 2.
 */
package com.norsarel.engage.api.nolo.model.payment;

public class NoloPaymentProviderType {

    public static final int PROVIDER_TYPE_BPOINT = 0;

    public static final int PROVIDER_TYPE_CONNECTED_PAYMENTS = 2;

    public static final int PROVIDER_TYPE_CPS = 3;

}
