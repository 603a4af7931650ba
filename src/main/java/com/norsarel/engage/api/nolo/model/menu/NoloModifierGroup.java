/*
 * Gson model of a modifier group and its selection limits: minimum and maximum items, free
 * modifiers, and per-option and distinct-option caps. Two getters turn non-positive values into
 * working defaults, while the other getters return fields unchanged.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoloModifierGroup {

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("FreeModifiers")
    public int freeModifiers;

    @SerializedName("IsVisible")
    private boolean isVisible;

    @SerializedName("MaxDistinctOptions")
    public int maxDistinctOptions;

    @SerializedName("MaximumItems")
    public int maximumItems;

    @SerializedName("MinimumItems")
    public int minimumItems;

    @SerializedName("ModifierGroupId")
    public int modifierGroupId;

    /**
     * Holds modifier ids only, not modifier objects.
     */
    @SerializedName("Modifiers")
    public List<Integer> modifierIds;

    @SerializedName("Name")
    public String name;

    @SerializedName("PerOptionMaximum")
    public int perOptionMaximum;

    @SerializedName("PerOptionMinimum")
    public int perOptionMinimum;

    public String getDisplayName() {
        return displayName;
    }

    public int getFreeModifiers() {
        return freeModifiers;
    }

    /**
     * A non-positive value counts as unset and becomes the number of listed ids, so 0 with four
     * ids gives 4; modifierIds must be non-null in that case.
     */
    public int getMaxDistinctOptions() {
        return (maxDistinctOptions <= 0) ? modifierIds.size() : maxDistinctOptions;
    }

    public int getMaximumItems() {
        return maximumItems;
    }

    public int getMinimumItems() {
        return minimumItems;
    }

    public int getModifierGroupId() {
        return modifierGroupId;
    }

    public List<Integer> getModifierIds() {
        return modifierIds;
    }

    public String getName() {
        return name;
    }

    public int getPerOptionMaximum() {
        // A non-positive value becomes 1, so a group stored with 0 lets each option be picked at
        // most once.
        return (perOptionMaximum <= 0) ? 1 : perOptionMaximum;
    }

    public int getPerOptionMinimum() {
        return perOptionMinimum;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
