/*
 * Source-only lint annotation that limits an Int to the three NoloDefaultReason values.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(
    NoloDefaultReason.DEFAULT_REASON_UNKNOWN,
    NoloDefaultReason.DEFAULT_REASON_RECIPE,
    NoloDefaultReason.DEFAULT_REASON_SELECTION
)
@Retention(AnnotationRetention.SOURCE)
annotation class DefaultReason
