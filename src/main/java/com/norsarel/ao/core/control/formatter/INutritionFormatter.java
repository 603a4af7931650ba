/*
 * Contract for calorie text for a menu item, for a sales item from its calorie count and group
 * identifier, and for a modifier with its count.
 */
package com.norsarel.ao.core.control.formatter;

import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;

public interface INutritionFormatter {
    String getMenuItemCalorieString(NoloMenuItem menuItem);
    String getSalesItemCalorieString (int calories, String groupIdentifier);
    String getModifierCalorieString(CartModifier modifier, int modifierCount);
}
