/*
 * Integer identifiers for the two alternate ID providers, Facebook (1) and Google (2).
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloAlternateIdType {
    const val NOLO_ALTERNATE_ID_FACEBOOK = 1
    const val NOLO_ALTERNATE_ID_GOOGLE = 2
}
