/*
 * One sales item inside a combo item group, whose upsell entries give a level and a price for each
 * combo level.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class NoloComboSalesItem {
    @SerializedName("SalesItemId")
    public int salesItemId;
    private Integer levelId;
    @SerializedName("UpsellInfo")
    public List<NoloUpsellInfo> upsellInfo;

    /**
     * Returns the cached levelId if set; otherwise takes the level of the first upsell entry
     * marked as part of the combo and caches it. When no entry is marked it returns 0 without
     * caching, so the search repeats on every call.
     */
    public int getLevel() {
        if (levelId != null) {
            return levelId;
        }
        if (upsellInfo != null) {
            for (NoloUpsellInfo info : upsellInfo) {
                if (info.isPartOfCombo()) {
                    levelId = info.getLevel();
                    return levelId;
                }
            }
        }
        return 0;
    }

    /**
     * upsellInfo must be non-null. Returns the price of the first entry at this level, which can
     * itself be null, or ZERO when no entry matches.
     */
    public BigDecimal getPriceAtComboLevel(int level) {
        for (NoloUpsellInfo info : upsellInfo) {
            if (info.getLevel() == level) {
                return info.getPrice();
            }
        }
        return BigDecimal.ZERO;
    }

    public int getSalesItemId() {
        return salesItemId;
    }
}
