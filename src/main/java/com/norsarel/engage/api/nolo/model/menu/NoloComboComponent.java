/*
 * Combo component parsed by Gson, holding its id, name and item groups; it can gather the sales
 * item ids of all its groups.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class NoloComboComponent {
    @SerializedName("ComponentId")
    public int componentId;
    @SerializedName("ItemGroups")
    public List<NoloComboItemGroup> itemGroups;
    @SerializedName("Name")
    public String name;

    public int getComponentId() {
        return componentId;
    }

    /**
     * Returns a fresh empty list when itemGroups is null; that list is not stored.
     */
    public List<NoloComboItemGroup> getItemGroups() {
        return itemGroups != null ? itemGroups : new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    /**
     * Merges each group's ids in group order, so an id found in several groups appears once, at
     * its first position. Each group's items must be non-null, because
     * NoloComboItemGroup.getSalesItemIds loops over them without a check.
     */
    public LinkedHashSet<Integer> getSalesItemIds() {
        LinkedHashSet<Integer> allIds = new LinkedHashSet<>();
        if (itemGroups != null) {
            for (NoloComboItemGroup itemGroup : itemGroups) {
                allIds.addAll(itemGroup.getSalesItemIds());
            }
        }
        return allIds;
    }
}
