/*
 * Maps a setting string to CHECK_IN (0) when it reads CheckIn, ignoring case and spaces; anything
 * else, including empty, gives TIME_SELECTION.
 */
package com.norsarel.ao.core.model.settings

object NoloOrderAppType {
    const val TIME_SELECTION = 1
    const val CHECK_IN = 0

    @JvmStatic
    fun getOrderAppType(settingString: String): Int {
        val clean = settingString.replace(" ", "")
        return if (clean.equals("CheckIn", ignoreCase = true)) CHECK_IN else TIME_SELECTION
    }
}
