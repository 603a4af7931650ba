/*
 * Loyalty result codes from 0 to 5. ERROR (0) and FAILURE (4) are separate codes, so code that
 * checks one does not catch the other.
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloLoyaltyResultCode {
    const val LOYALTY_RESULT_ERROR: Int = 0
    const val LOYALTY_RESULT_SUCCESS: Int = 1
    const val LOYALTY_RESULT_NO_APPLICABLE_REWARDS_FOUND: Int = 2
    const val LOYALTY_RESULT_NON_LOYALTY_COMPANY: Int = 3
    const val LOYALTY_RESULT_FAILURE: Int = 4
    const val LOYALTY_RESULT_OPEN_ASSIGNMENT_EXISTS: Int = 5
}
