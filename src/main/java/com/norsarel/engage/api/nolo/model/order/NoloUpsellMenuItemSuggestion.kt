/*
 * Pairs a suggested menu item with the ids of the upsell groups that suggest it, as Gson reads
 * them from JSON.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem

data class NoloUpsellMenuItemSuggestion(
    @SerializedName("UpsellGroupSuggestionIds")
    val upsellGroupSuggestionIds: List<Int>,
    @SerializedName("MenuItem")
    val menuItem : NoloMenuItem
)
