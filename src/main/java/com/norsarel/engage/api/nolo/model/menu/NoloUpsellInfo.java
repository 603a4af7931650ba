/*
 * Gson model of upsell details: a combo level id, whether the item is part of a combo, and a price
 * that reads as zero when missing.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class NoloUpsellInfo {

    /**
     * Mapped from the JSON key ComboLevelId and returned by getLevel.
     */
    @SerializedName("ComboLevelId")
    public int comboLevel;

    @SerializedName("PartOfCombo")
    public boolean partOfCombo;

    @SerializedName("Price")
    public BigDecimal price;

    public int getLevel() {
        return comboLevel;
    }

    public BigDecimal getPrice() {
        // A missing price becomes BigDecimal.ZERO, so callers can add it to totals without a null
        // check.
        return price == null ? BigDecimal.ZERO : price;
    }

    public boolean isPartOfCombo() {
        return partOfCombo;
    }
}
