/*
 * Order status codes from 1 to 7 that the OrderStatus annotation checks.
 */
package com.norsarel.engage.api.nolo.model.constants

const val UNORDERED = 1

const val VALIDATED = 2

const val SUBMITTED = 3

const val PENDING_OPERATION = 4

const val DELETED = 5

const val CREDIT_PROCESSED = 6

const val SUBMITTED_AND_CANCELED = 7
