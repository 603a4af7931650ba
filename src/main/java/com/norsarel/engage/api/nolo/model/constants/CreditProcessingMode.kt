/*
 * Source-only IntDef that lets lint flag Ints outside the four NoloCreditProcessingMode values.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(
    NoloCreditProcessingMode.CREDIT_PROCESSING_MODE_NOT_SUPPORTED,
    NoloCreditProcessingMode.CREDIT_PROCESSING_MODE_INTEGRATED,
    NoloCreditProcessingMode.CREDIT_PROCESSING_MODE_CONNECTED_PAYMENTS,
    NoloCreditProcessingMode.CREDIT_PROCESSING_MODE_BRAINTREE
)
/**
 * With SOURCE retention the annotation does not exist at runtime, so nothing checks the values
 * then.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CreditProcessingMode
