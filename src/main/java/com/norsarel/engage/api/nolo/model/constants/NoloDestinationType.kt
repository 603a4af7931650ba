/*
 * Destination type codes from -1 to 4, with a mapping to the labels used in analytics.
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloDestinationType {
    const val DESTINATION_ALTERNATE_DRIVE_THRU = -1
    const val DESTINATION_NULL = 0
    const val DESTINATION_DINE_IN = 1
    const val DESTINATION_CARRY_OUT = 2
    const val DESTINATION_CURB_SIDE = 3
    const val DESTINATION_DRIVE_THRU = 4

    /**
     * Four codes have a label. Alternate drive-thru (-1), null (0) and any unknown code return "",
     * so 4 gives "Drive-Thru" but -1 gives "".
     */
    @JvmStatic
    fun getDestinationTypeAnalyticsString(@DestinationType destinationType: Int): String =
        when (destinationType) {
            DESTINATION_DINE_IN -> "Dine-In"
            DESTINATION_CARRY_OUT -> "Carry Out"
            DESTINATION_CURB_SIDE -> "Curbside"
            DESTINATION_DRIVE_THRU -> "Drive-Thru"
            else -> ""
        }
}
