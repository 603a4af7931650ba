/*
 * Gson model of a sellable item with its POS id, price, display names, default options and the ids
 * of the modifier groups it allows. The modifier-group getter turns a null or empty list into a
 * new empty list. The display name falls back to the plain name.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NoloSalesItem {

    @SerializedName("DefaultOptions")
    public List<NoloDefaultOption> defaultOptions;

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("GroupDetailName")
    public String groupDetailName;

    @SerializedName("IsVisible")
    private boolean isVisible;

    /**
     * Ids of modifier groups, to be matched against NoloModifierGroup.modifierGroupId.
     */
    @SerializedName("ModifierGroups")
    public List<Integer> modifierGroupIds;

    @SerializedName("Name")
    public String name;

    @SerializedName("POSItemId")
    public int posItemId;

    /**
     * Stays null when the JSON has no Price, and getPrice returns it as is.
     */
    @SerializedName("Price")
    public BigDecimal price;

    @SerializedName("SalesItemId")
    public int salesItemId;

    /**
     * The initializer keeps -1 when the JSON lacks CaloricValue, since Gson builds this class
     * through its no-arg constructor; an explicit 0 stays 0.
     */
    @SerializedName("CaloricValue")
    public int caloricValue = -1;

    public int getCaloricValue() {
        return caloricValue;
    }

    public List<NoloDefaultOption> getDefaultOptions() {
        return defaultOptions;
    }

    public String getDisplayName() {
        return (displayName == null || displayName.isEmpty()) ? name : displayName;
    }

    public String getGroupDetailName() {
        return groupDetailName;
    }

    public List<Integer> getModifierGroupIds() {
        // Null and empty both yield a new, unstored empty list, so mutating the result does not
        // change this item in that case.
        return hasModifierGroups() ? modifierGroupIds : new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public int getPosItemId() {
        return posItemId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getSalesItemId() {
        return salesItemId;
    }

    /**
     * True only when the list is non-null and holds at least one id.
     */
    public boolean hasModifierGroups() {
        return modifierGroupIds != null && !modifierGroupIds.isEmpty();
    }

    public boolean isVisible() {
        return isVisible;
    }
}
