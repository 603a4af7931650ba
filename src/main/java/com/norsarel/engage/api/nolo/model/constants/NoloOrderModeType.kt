/*
 * Order mode codes that are single bits and can be OR-ed into a site mask. getSiteObmeVo decodes
 * such a mask back into a list of modes.
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloOrderModeType {
    const val ORDER_MODE_PICKUP = 1
    const val ORDER_MODE_DINE_IN = 16
    const val ORDER_MODE_CURBSIDE = 4
    const val ORDER_MODE_DELIVERY = 2
    const val ORDER_MODE_THIRD_PARTY_DELIVERY = 32
    const val ORDER_MODE_IN_STORE_PICKUP = 256

    /**
     * Third-party delivery and in-store pickup are left out of this array, so getSiteObmeVo never
     * returns them.
     */
    private val ALL_ORDER_MODES = intArrayOf(
        ORDER_MODE_PICKUP,
        ORDER_MODE_DINE_IN,
        ORDER_MODE_CURBSIDE,
        ORDER_MODE_DELIVERY
    )

    /**
     * Returns the backing array itself, not a copy.
     */
    @JvmStatic
    fun getAllObmeVo(): IntArray {
        return ALL_ORDER_MODES
    }

    // Modes whose bits are all set in the site's mask; pickup when none match
    @JvmStatic
    fun getSiteObmeVo(siteObmeVo: Int): List<Int> {
        // For mask 7 (1|2|4), pickup, curbside and delivery match but dine-in (16) does not,
        // giving [1, 4, 2] in array order. A mask of 0 or 32 matches nothing and yields [1].
        return ALL_ORDER_MODES.filter { (it and siteObmeVo) == it }
            .ifEmpty { listOf(ORDER_MODE_PICKUP) }
    }
}
