/*
 * Server error codes are kept as Strings, so a returned code must be compared by string equality,
 * "702" rather than the number 702.
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloErrorCode {
    const val NOLO_ERROR_ACCOUNT_SUPPORTS_ONLY_SOCIAL_MEDIA_LOGIN = "710"

    const val NOLO_ERROR_GENERIC = "2"

    /**
     * These codes relate to order placement, for an unplaced order, an order that is already
     * placed, and an exceeded promise time.
     */
    const val NOLO_ERROR_UNPLACED_ORDER = "107"
    const val NOLO_ERROR_ORDER_ALREADY_PLACED = "109"
    const val NOLO_ERROR_PROMISE_TIME_EXCEEDED = "150"

    const val NOLO_ERROR_BAD_REQUEST = "702"

    const val NOLO_ERROR_NOT_AUTHORIZED_TO_MAKE_THIS_CALL = "703"
    const val NOLO_ERROR_ALREADY_CANCELED = "705"

    /**
     * These codes relate to line item and modifier validation, duplicate keys and loyalty input.
     */
    const val NOLO_ERROR_MAX_LINE_ITEM_QTY_EXCEEDED = "206"
    const val NOLO_ERROR_MODIFIER_GROUP_MINIMUM_INVALID = "204"
    const val NOLO_ERROR_DUPLICATE_KEY = "163"
    const val NOLO_ERROR_LOYALTY_NUMBER_INVALID = "230"
    const val NOLO_ERROR_LOYALTY_INVALID_EMAIL = "233"

    /** Stored Value Card Error Codes */
    const val NOLO_ERROR_STORED_VALUE_ALREADY_APPLIED = "900"
    /**
     * This stored value card code and the one before it are in the 900 range.
     */
    const val NOLO_ERROR_INSUFFICIENT_STORED_VALUE_FUNDS = "903"
}
