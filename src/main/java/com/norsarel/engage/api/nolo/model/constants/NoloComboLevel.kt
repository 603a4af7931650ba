/*
 * Combo size levels numbered 0 to 2, which ComboLevelId checks.
 */
package com.norsarel.engage.api.nolo.model.constants

object NoloComboLevel {
    const val COMBO_LEVEL_SMALL = 0
    const val COMBO_LEVEL_MEDIUM = 1
    const val COMBO_LEVEL_LARGE = 2
}
