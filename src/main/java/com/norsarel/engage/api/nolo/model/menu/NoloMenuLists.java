/*
 * Gson model that groups the menu tables from one response under their JSON keys: menus,
 * sub-menus, menu items, sales items, modifier groups and modifiers. Each getter swaps a null
 * field for a new empty list so callers can iterate without checks. That substitute list is not
 * stored, so adding to it leaves this object unchanged.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoloMenuLists {

    /**
     * Each list starts empty through its initializer and becomes null only if the JSON gives the
     * key an explicit null.
     */
    @SerializedName("Menus")
    public List<NoloMenu> menus = new ArrayList<>();
    @SerializedName("SubMenus")
    public List<NoloSubMenu> subMenus = new ArrayList<>();
    @SerializedName("MenuItems")
    public List<NoloMenuItem> menuItems = new ArrayList<>();
    @SerializedName("SalesItems")
    public List<NoloSalesItem> salesItems = new ArrayList<>();
    @SerializedName("ModifierGroups")
    public List<NoloModifierGroup> modifierGroups = new ArrayList<>();
    @SerializedName("Modifiers")
    public List<NoloModifier> modifiers = new ArrayList<>();

    public List<NoloMenuItem> getMenuItems() {
        return menuItems == null ? new ArrayList<>() : menuItems;
    }

    public List<NoloMenu> getMenus() {
        return menus == null ? new ArrayList<>() : menus;
    }

    public List<NoloModifierGroup> getModifierGroups() {
        return modifierGroups == null ? new ArrayList<>() : modifierGroups;
    }

    public List<NoloModifier> getModifiers() {
        return modifiers == null ? new ArrayList<>() : modifiers;
    }

    public List<NoloSalesItem> getSalesItems() {
        return salesItems == null ? new ArrayList<>() : salesItems;
    }

    public List<NoloSubMenu> getSubMenus() {
        return subMenus == null ? new ArrayList<>() : subMenus;
    }

    /**
     * Only the menus list is checked, so a response that has items or modifiers but no menus still
     * counts as empty; this reads the field directly rather than through getMenus.
     */
    public boolean isEmpty() {
        return menus.isEmpty();
    }
}
