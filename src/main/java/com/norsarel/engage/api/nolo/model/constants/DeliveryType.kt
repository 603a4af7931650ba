/*
 * Lint annotation that limits an Int to ASAP (0) or DROP_OFF_TIME (1).
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(ASAP, DROP_OFF_TIME)
@Retention(AnnotationRetention.SOURCE)
annotation class DeliveryType
