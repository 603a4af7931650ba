/*
 * Gson model of a sub-menu that lists menu item ids and the order-mode values it supports. An
 * empty list of supported values is widened to every value from NoloOrderModeType.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType;

import java.util.List;

public class NoloSubMenu {

    @SerializedName("DisplayName")
    public String displayName;

    @SerializedName("MenuItems")
    public List<Integer> menuItemIds;

    @SerializedName("Name")
    public String name;

    @SerializedName("SubMenuId")
    public int subMenuId;

    @SerializedName("SupportedObmeVo")
    public int[] supportedObmeVo;

    /**
     * With isNameBackup false the display name is returned even if null or empty; with true, name
     * is used only when it is null or empty, so "" gives "" or name respectively.
     */
    public String getDisplayName(boolean isNameBackup) {
        return (!isNameBackup || !(displayName == null || displayName.isEmpty())) ? displayName : name;
    }

    public int getId() {
        return subMenuId;
    }

    public List<Integer> getMenuItemIds() {
        return menuItemIds;
    }

    public String getName() {
        return name;
    }

    public int[] getSupportedObmeVo() {
        // An empty array means no restriction and is replaced by the full set; the array must be
        // non-null.
        return supportedObmeVo.length <= 0 ? NoloOrderModeType.getAllObmeVo() : supportedObmeVo;
    }
}
