/*
 * Menu item parsed by Gson, with names, description, calories, icons, sales item ids, a promotion
 * id and supported order modes. Getters supply fallbacks: the display name falls back to name, a
 * missing list becomes an empty list, and missing order modes become all order modes. A positive
 * promoId marks the item as a combo.
 */
package com.norsarel.engage.api.nolo.model.menu;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NoloMenuItem {
    @SerializedName("CaloricServingUnit")
    public String caloricServingUnit;
    @SerializedName("DefaultItemId")
    public int defaultItemId;
    @SerializedName("Description")
    public String description;
    @SerializedName("DisplayName")
    public String displayName;
    @SerializedName("Icons")
    public Set<String> icons;
    @SerializedName("IsVisible")
    private boolean isVisible;
    @SerializedName("MenuItemId")
    public int menuItemId;
    @SerializedName("Name")
    public String name;
    @SerializedName("SalesItemIds")
    public List<Integer> salesItemIds;
    @SerializedName("SupportedObmeVo")
    private int[] supportedObmeVo;
    /**
     * Starts at -1 and keeps that value when the JSON omits CaloricValue, since Gson uses the
     * implicit no-arg constructor, which runs field initialisers.
     */
    @SerializedName("CaloricValue")
    private int caloricValue = -1;
    @SuppressWarnings("WeakerAccess")
    @SerializedName("PromoId")
    public int promoId = -1;

    public boolean containsIcon(String icon) {
        // Returns false when either the icon set or the argument is null; otherwise it needs an
        // exact, case-sensitive match.
        if (icons != null && icon != null) {
            for (String thisIcon : icons) {
                if (thisIcon.equals(icon)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getCaloricServingUnit() {
        return caloricServingUnit;
    }

    public int getCaloricValue() {
        return caloricValue;
    }

    public int getDefaultItemId() {
        return defaultItemId;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        // An empty display name counts as missing, so both "" and null return name.
        return displayName != null && !displayName.isEmpty() ?
                displayName : name;
    }

    public int getId() {
        return menuItemId;
    }

    public String getName() {
        return name;
    }

    public int getPromoId() {
        return promoId;
    }

    public List<Integer> getSalesItemIds() {
        return salesItemIds != null ? salesItemIds : new ArrayList<>();
    }

    public int[] getSupportedObmeVo() {
        return supportedObmeVo != null && supportedObmeVo.length > 0 ? supportedObmeVo
                : NoloOrderModeType.getAllObmeVo();
    }

    public boolean isCombo() {
        return promoId > 0;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
