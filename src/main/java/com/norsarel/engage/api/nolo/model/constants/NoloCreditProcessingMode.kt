/*
 * Credit processing mode codes. The values are not contiguous (0, 1, 8, 9), so they cannot be
 * treated as an index range.
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloCreditProcessingMode {
    const val CREDIT_PROCESSING_MODE_NOT_SUPPORTED: Int = 0
    const val CREDIT_PROCESSING_MODE_INTEGRATED: Int = 1
    const val CREDIT_PROCESSING_MODE_CONNECTED_PAYMENTS: Int = 8
    const val CREDIT_PROCESSING_MODE_BRAINTREE: Int = 9
}
