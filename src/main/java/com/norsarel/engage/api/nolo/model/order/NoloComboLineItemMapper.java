/*
 * Links one combo member to its sales item, group line and order line-item number, and carries the
 * menu item name that NoloComboItem uses as the combo's name.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

public class NoloComboLineItemMapper {
    @SerializedName("SalesItemId") private int salesItemId;
    /**
     * The JSON key is GroupLineId even though the field holds the group line number.
     */
    @SerializedName("GroupLineId") private int groupLineNumber;
    @SerializedName("LineItemNumber") private int lineItemNumber;
    @SerializedName("MenuItemName") private String menuItemName;

    public NoloComboLineItemMapper(int salesItemId, int groupLineNumber, int lineItemNumber, String menuItemName) {
        this.salesItemId = salesItemId;
        this.groupLineNumber = groupLineNumber;
        this.lineItemNumber = lineItemNumber;
        this.menuItemName = menuItemName;
    }

    public int getGroupLineNumber() {
        return groupLineNumber;
    }

    public int getLineItemNumber() {
        return lineItemNumber;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    /**
     * Widens the stored int to long.
     */
    public long getSalesItemId() {
        return salesItemId;
    }
}
