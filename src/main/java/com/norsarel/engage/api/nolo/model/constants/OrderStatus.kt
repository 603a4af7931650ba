/*
 * Source-only lint annotation that limits an Int to the seven order status codes from 1 to 7.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(
    UNORDERED,
    VALIDATED,
    SUBMITTED,
    PENDING_OPERATION,
    DELETED,
    CREDIT_PROCESSED,
    SUBMITTED_AND_CANCELED
)
@Retention(AnnotationRetention.SOURCE)
annotation class OrderStatus
