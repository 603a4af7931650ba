/*
 * Delivery timing codes, either ASAP (0) or DROP_OFF_TIME (1), used by the DeliveryType
 * annotation.
 */
package com.norsarel.engage.api.nolo.model.constants

const val ASAP = 0

const val DROP_OFF_TIME = 1
