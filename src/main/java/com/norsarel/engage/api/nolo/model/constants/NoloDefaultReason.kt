/*
 * Reason codes that DefaultReason checks: unknown (0), recipe (1) and selection (2).
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloDefaultReason {
    const val DEFAULT_REASON_UNKNOWN = 0
    const val DEFAULT_REASON_RECIPE = 1
    const val DEFAULT_REASON_SELECTION = 2
}
