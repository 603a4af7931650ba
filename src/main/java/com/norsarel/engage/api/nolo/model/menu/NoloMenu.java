/*
 * Menu record parsed by Gson, with type and attribute codes, visibility, sub-menu ids and
 * supported order modes. getMenuAttributes splits the attribute bit mask into its single flags,
 * getSupportedObmeVo turns the stored order-mode value into a list through NoloOrderModeType, and
 * compareTo sorts menus by id.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType;

import java.util.ArrayList;
import java.util.List;

public class NoloMenu implements Comparable<NoloMenu> {
    /**
     * Values that menuType can hold; the class does not check menuType against them.
     */
    public static final int MENU_TYPE_RETAIL = 0;
    public static final int MENU_TYPE_CATERING = 1;

    /**
     * Attribute flags are powers of two, so several can be set at once in menuAttribute; NONE (0)
     * means no flag is set.
     */
    public static final int MENU_ATTRIBUTE_NONE = 0;
    private static final int MENU_ATTRIBUTE_WEB = 1;
    public static final int MENU_ATTRIBUTE_CALL_CENTER = 2;
    public static final int MENU_ATTRIBUTE_MOBILE = 4;
    private static final int MENU_ATTRIBUTE_EXTERNAL_VISIBILITY_OVERRIDE = 8;

    @SerializedName("Description")
    public String description;
    @SerializedName("IsVisible")
    public boolean isVisible;
    @SerializedName("MenuAttribute")
    public int menuAttribute;
    @SerializedName("MenuId")
    public int menuId;
    @SerializedName("MenuType")
    public int menuType;
    @SerializedName("Name")
    public String name;
    @SerializedName("SubMenus")
    public List<Integer> subMenuIds;
    @SerializedName("SupportedObmeVo")
    public int supportedObmeVo;

    public String getDescription() {
        return description;
    }

    /**
     * Checks each flag against the mask in the array's order. A mask of 0 yields [0] alone, 6
     * yields [2, 4] and 9 yields [1, 8]. Bits that are not among the flags, such as 16, are
     * ignored, and a nonzero mask never yields 0.
     */
    public List<Integer> getMenuAttributes() {
        int menuAttribute = this.menuAttribute;
        List<Integer> menuAttributes = new ArrayList<Integer>();
        int menuAttributeTypes[] = new int[]{MENU_ATTRIBUTE_NONE, MENU_ATTRIBUTE_WEB,
                MENU_ATTRIBUTE_CALL_CENTER, MENU_ATTRIBUTE_MOBILE,
                MENU_ATTRIBUTE_EXTERNAL_VISIBILITY_OVERRIDE};
        for (int menuAttributeType : menuAttributeTypes) {
            if (menuAttribute == MENU_ATTRIBUTE_NONE && menuAttributeType == MENU_ATTRIBUTE_NONE) {
                menuAttributes.add(menuAttributeType);
                break;
            } else if (menuAttributeType != MENU_ATTRIBUTE_NONE &&
                    (menuAttributeType & menuAttribute) == menuAttributeType) {
                menuAttributes.add(menuAttributeType);
            }
        }
        return menuAttributes;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getSubMenuIds() {
        return subMenuIds;
    }

    /**
     * Delegates to NoloOrderModeType.getSiteObmeVo with the single int value read from the JSON.
     */
    public List<Integer> getSupportedObmeVo() {
        return NoloOrderModeType.getSiteObmeVo(supportedObmeVo);
    }

    public boolean isVisible() {
        return isVisible;
    }

    @SuppressWarnings("unused")
    public void setIsVisible(boolean visible) {
        isVisible = visible;
    }

    @SuppressWarnings("unused")
    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    @SuppressWarnings("unused")
    public void setMenuType(int menuType) {
        this.menuType = menuType;
    }

    @SuppressWarnings("unused")
    public void setName(String name) {
        this.name = name;
    }

    @SuppressWarnings("unused")
    public void setSubMenuIds(List<Integer> subMenuIds) {
        this.subMenuIds = subMenuIds;
    }

    @SuppressWarnings("unused")
    public void setSupportedObmeVo(int orderMode) {
        this.supportedObmeVo = orderMode;
    }

    @Override
    public int compareTo(NoloMenu another) {
        return this.getMenuId() - another.getMenuId();
    }
}
