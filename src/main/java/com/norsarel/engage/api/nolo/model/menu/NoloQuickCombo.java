/*
 * Gson model of a quick combo tied to a menu item and promo id, holding its component list and its
 * set of levels. Only getComponents guards against a null list.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NoloQuickCombo {

    @SerializedName("Components")
    public List<NoloComboComponent> components;

    @SerializedName("Levels")
    public Set<NoloComboLevel> levels;

    @SerializedName("MenuItemId")
    public int menuItemId;

    @SerializedName("PromoId")
    public int promoId;

    /**
     * Reads the field directly, so components must be non-null here, unlike with getComponents.
     */
    public int getComponentCount() {
        return components.size();
    }

    public List<NoloComboComponent> getComponents() {
        return (components != null) ? components : new ArrayList<>();
    }

    public Set<NoloComboLevel> getLevels() {
        return levels;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public int getPromoId() {
        return promoId;
    }
}
