/*
 * IntDef over five order modes. It includes third-party delivery (32) but not in-store pickup
 * (256), so lint flags 256 where this annotation applies.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(
    NoloOrderModeType.ORDER_MODE_DINE_IN,
    NoloOrderModeType.ORDER_MODE_PICKUP,
    NoloOrderModeType.ORDER_MODE_CURBSIDE,
    NoloOrderModeType.ORDER_MODE_DELIVERY,
    NoloOrderModeType.ORDER_MODE_THIRD_PARTY_DELIVERY
)
@Retention(AnnotationRetention.SOURCE)
annotation class OrderMode
