/*
 * Gson model of one modifier option, such as a topping, with its name, visibility, default options
 * and nested groups. Price, calories and weight can differ by the modifier group the option is
 * chosen from. They are found by matching a group id against the itemModifiers entries.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class NoloModifier {

    @SerializedName("DefaultOptions")
    private List<NoloDefaultOption> defaultOptions;

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("IsVisible")
    private boolean isVisible;

    @SerializedName("ItemModifiers")
    private List<NoloSalesItemModifier> itemModifiers;

    @SerializedName("ModifierId")
    public int modifierId;

    @SerializedName("ModifierModifierGroups")
    private List<NoloModifierModifierGroup> modifierModifierGroups;

    @SerializedName("Name")
    public String name;

    @SerializedName("POSItemId")
    private int posItemId;

    /**
     * Linear scan in which the first entry with a matching group id wins, and null means no entry
     * matched; itemModifiers must be non-null here.
     */
    private NoloSalesItemModifier getSalesItemModifier(int modifierGroupId) {
        for (NoloSalesItemModifier item : itemModifiers)
            if (item.getModifierGroupId() == modifierGroupId) return item;
        return null;
    }

    /**
     * Gives 0 when the modifier has no entry for the group, but a matched entry with no
     * CaloricValue in its JSON gives -1.
     */
    public int getCaloricValue(int modifierGroupId) {
        NoloSalesItemModifier item = getSalesItemModifier(modifierGroupId);
        return (item != null) ? item.getCaloricValue() : 0;
    }

    public List<NoloDefaultOption> getDefaultOptions() {
        return defaultOptions;
    }

    public String getDisplayName() {
        // Falls back to the plain name when the display name is null or empty, so "" becomes name.
        return (displayName == null || displayName.isEmpty()) ? name : displayName;
    }

    public List<NoloSalesItemModifier> getItemModifiers() {
        return itemModifiers;
    }

    public int getModifierId() {
        return modifierId;
    }

    public List<NoloModifierModifierGroup> getModifierModifierGroups() {
        return modifierModifierGroups;
    }

    public String getName() {
        return name;
    }

    public int getPosItemId() {
        return posItemId;
    }

    /**
     * Gives zero when no entry matches the group; a matched entry whose JSON had no Price can
     * still return null.
     */
    public BigDecimal getPrice(int modifierGroupId) {
        NoloSalesItemModifier item = getSalesItemModifier(modifierGroupId);
        return (item != null) ? item.getPrice() : new BigDecimal(0);
    }

    /**
     * Scans on its own instead of using getSalesItemModifier, and gives 1 when no group matches; a
     * matched entry missing Weight gives 0.
     */
    public int getWeight(int modifierGroupId) {
        for (NoloSalesItemModifier item : itemModifiers)
            if (item.getModifierGroupId() == modifierGroupId) return item.getWeight();
        return 1;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
