/*
 * Flags for whether two-factor authentication is disabled (0) or enabled (1).
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloAuthenticationMethod {
    const val NOLO_2FA_METHOD_DISABLED = 0
    const val NOLO_2FA_METHOD_ENABLED = 1
}
