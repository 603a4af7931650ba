/*
 * Wraps the list of upsell item suggestions that Gson reads from the "UpsellMenuItemSuggestions"
 * key.
 */
package com.norsarel.engage.api.nolo.model.order

import com.google.gson.annotations.SerializedName

/**
 * The list is declared var, so callers can replace it after parsing.
 */
data class NoloUpsellSuggestionsResult(
    @SerializedName("UpsellMenuItemSuggestions")
    var upsellMenuItemSuggestions: List<NoloUpsellMenuItemSuggestion>
)
