package com.norsarel.engage.api.nolo.model.menu;

import c.h.c.d0.b;

import com.norsarel.engage.api.nolo.model.constants.NoloOrderModeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class NoloMenuItem {
    @b("CaloricServingUnit")
    public String caloricServingUnit;
    @b("DefaultItemId")
    public int defaultItemId;
    @b("Description")
    public String description;
    @b("DisplayName")
    public String displayName;
    @b("Icons")
    public Set<String> icons;
    @b("IsVisible")
    private boolean isVisible;
    @b("MenuItemId")
    public int menuItemId;
    @b("Name")
    public String name;
    @b("SalesItemIds")
    public List<Integer> salesItemIds;
    @b("SupportedObmeVo")
    private int[] supportedObmeVo;
    /**
     * -1 means no caloric value was supplied, so it stays apart from a genuine 0.
     */
    @b("CaloricValue")
    private int caloricValue = -1;
    /**
     * -1 is the default when no promo is given; isCombo treats any value of 0 or less as not a
     * combo.
     */
    @SuppressWarnings("WeakerAccess")
    @b("PromoId")
    public int promoId = -1;

    /**
     * A null icon or a null icon set always gives false.
     */
    public boolean containsIcon(String icon) {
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

    /**
     * An empty display name falls back to name just as a null one does.
     */
    public String getDisplayName() {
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
