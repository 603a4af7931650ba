/*
 * Describes one selectable group of sales items in a combo, parsed by Gson, and answers which
 * combo levels its items belong to and what an item costs at a level. Level lookups use two
 * caches, availableLevels and itemLevelMap, built together on first use from items and never
 * rebuilt. Items must therefore be complete and non-null before the first level query.
 */
package com.norsarel.engage.api.nolo.model.menu;

import android.annotation.SuppressLint;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NoloComboItemGroup {
    @SerializedName("IsDefault")
    public boolean isDefault;
    @SerializedName("ItemGroupId")
    public int itemGroupId;
    @SerializedName("Items")
    public List<NoloComboSalesItem> items;
    @SerializedName("Name")
    public String name;
    /**
     * Starts as an empty array; getSupportedObmeVo falls back to all order modes when this is
     * empty or null.
     */
    @SerializedName("SupportedObmeVo")
    private int[] supportedObmeVo = new int[]{};
    private LinkedHashSet<Integer> availableLevels;
    private HashMap<Integer, LinkedHashSet<Integer>> itemLevelMap;

    @SuppressLint("UseSparseArrays")
    private void createItemLevelMap() {
        itemLevelMap = new HashMap<>();
        availableLevels = new LinkedHashSet<>();
        for (NoloComboSalesItem item : items) {
            LinkedHashSet<Integer> levelIds = itemLevelMap.get(item.getSalesItemId());
            if (levelIds == null) {
                levelIds = new LinkedHashSet<>();
                availableLevels.add(item.getLevel());
            }
            levelIds.add(item.getLevel());
            itemLevelMap.put(item.getSalesItemId(), levelIds);
        }
    }

    public Set<Integer> getAvailableLevels() {
        //Check whether map is currently instantiated.
        if (availableLevels == null) {
            createItemLevelMap();
        }

        return availableLevels;
    }

    /**
     * Returns the first item's id; items must be non-empty or get throws.
     */
    public int getDefaultItemId() {
        return items.get(0).getSalesItemId();
    }

    public String getDisplayName() {
        return name;
    }

    public int getItemGroupId() {
        return itemGroupId;
    }

    public LinkedHashSet<Integer> getLevelsOfItem(int salesItemId) {
        //Check whether map is currently instantiated.
        if (itemLevelMap == null) {
            createItemLevelMap();
        }

        return itemLevelMap.get(salesItemId);
    }

    /**
     * Scans every item with this sales item id, since one id can occur more than once, and returns
     * the first price that is non-null and not zero. compareTo also treats 0.00 as zero. Example:
     * entries priced 0 and then 1.50 at the level give 1.50. With no such price it returns ZERO.
     */
    public BigDecimal getPriceOfItemAtComboLevel(int comboLevel, int salesItemId) {
        BigDecimal upsellPrice;
        for (NoloComboSalesItem salesItem : items) {
            if (salesItem.getSalesItemId() == salesItemId) {
                upsellPrice = salesItem.getPriceAtComboLevel(comboLevel);
                if (upsellPrice != null && upsellPrice.compareTo(BigDecimal.ZERO) != 0) {
                    //if item doesn't have a price for this upsell level, then look for another salesitem.
                    return upsellPrice;
                }
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns the id of the first item at this level in list order, or 0 when none matches.
     */
    public Integer getSalesItemIdForLevel(int comboLevelId) {
        for (NoloComboSalesItem comboSalesItem : items) {
            if (comboSalesItem.getLevel() == comboLevelId) {
                return comboSalesItem.getSalesItemId();
            }
        }
        return 0;
    }

    public LinkedHashSet<Integer> getSalesItemIds() {
        LinkedHashSet<Integer> allIds = new LinkedHashSet<>();
        for (NoloComboSalesItem item : items) {
            allIds.add(item.getSalesItemId());
        }
        return allIds;
    }

    public int[] getSupportedObmeVo() {
        return supportedObmeVo != null && supportedObmeVo.length > 0 ? supportedObmeVo :
                NoloOrderModeType.getAllObmeVo();
    }

    public boolean isDefault() {
        return isDefault;
    }
}
