/*
 * Source-only lint annotation that limits an Int to the three NoloComboLevel values, 0 to 2.
 */
package com.norsarel.engage.api.nolo.model.constants

import androidx.annotation.IntDef

@IntDef(
    NoloComboLevel.COMBO_LEVEL_SMALL,
    NoloComboLevel.COMBO_LEVEL_MEDIUM,
    NoloComboLevel.COMBO_LEVEL_LARGE
)
@Retention(AnnotationRetention.SOURCE)
annotation class ComboLevelId
