/*
 * Gson target for one combo level, pairing its level id with a price; price is null when the JSON
 * omits it.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class NoloComboLevel {
    @SerializedName("ComboLevelId")
    public int comboLevelId;
    @SerializedName("Price")
    public BigDecimal price;

    public int getComboLevelId() {
        return comboLevelId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /** The base level is the one with id 0. */
    public boolean isBaseLevel() {
        return comboLevelId == 0;
    }
}
