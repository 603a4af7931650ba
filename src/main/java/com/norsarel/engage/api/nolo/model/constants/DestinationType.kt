/*
 * IntDef over all six NoloDestinationType values, including the negative alternate drive-thru and
 * the zero null value.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(
    NoloDestinationType.DESTINATION_ALTERNATE_DRIVE_THRU,
    NoloDestinationType.DESTINATION_NULL,
    NoloDestinationType.DESTINATION_DINE_IN,
    NoloDestinationType.DESTINATION_CARRY_OUT,
    NoloDestinationType.DESTINATION_CURB_SIDE,
    NoloDestinationType.DESTINATION_DRIVE_THRU
)
/**
 * Lint alone enforces it, since the annotation is not kept at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DestinationType
