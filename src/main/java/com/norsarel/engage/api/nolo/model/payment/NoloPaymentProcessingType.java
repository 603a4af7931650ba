/*
 * Holds the processing-type code that NoloPayment's token constructor writes.
 */
package com.norsarel.engage.api.nolo.model.payment;

public class NoloPaymentProcessingType {

    public static final int PROCESSING_TYPE_TOKEN = 1;
}
