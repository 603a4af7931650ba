package com.radiusnetworks.flybuy.sdk.data.room.domain

import org.threeten.bp.Instant

/**
 * Time span in which the customer means to pick the order up.
 */
data class PickupWindow(val start: Instant, val end: Instant)

/**
 * The API form "start/end" (ISO-8601 instants); null stays null.
 */
fun PickupWindow?.toApiString(): String? = this?.let { "${it.start}/${it.end}" }
