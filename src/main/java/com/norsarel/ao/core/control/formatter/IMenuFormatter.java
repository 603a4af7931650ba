/*
 * Contract for menu and cart display text: item prices and names, comma-separated or bulleted
 * modifier selections, inline errors for combo components and modifier groups, image prefixes, a
 * tutorial string built from an item count, and selection counts.
 */
package com.norsarel.ao.core.control.formatter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

import java.util.List;

public interface IMenuFormatter {
    String getMenuItemPrice(NoloMenuItem menuItem);
    String getCartItemDisplayName(CartItem cartItem, boolean isInCart);
    String getSalesItemDisplayName(NoloSalesItem salesItem, boolean includePrefix);
    /**
     * The two flags choose whether free and zero-cost selections appear in the joined text.
     */
    String getCartModifierGroupCommaSeparatedSelections(CartModifierGroup cartModifierGroup, boolean includeFree, boolean includeZeroCosts);
    /**
     * List form of the group method above, taking the same two flags.
     */
    String getCommaSeparatedModifierSelections(List<CartModifierGroup> cartModifierGroups, boolean includeFree, boolean includeZeroCosts);
    String getCartModifierBulletList(CartItem item);
    String getComponentInlineError(CartComboComponent cartComboItem);
    String getModifierInlineError(CartModifierGroup cartModifierGroup);
    String getMenuItemImagePrefix();
    String getSubmenuImagePrefix();
    String generateMenuTutorialString(int itemCount);

    String getModifierGroupSelectionCount(CartModifierGroup mg);

    /**
     * The styled members return Spannable types instead of plain strings, with colours passed as
     * ints.
     */
    SpannableString getSalesItemPriceListingForBulletList(CartItem cartItem, int filteredColor);
    /**
     * Returns a mutable builder for one modifier's price listing within its group.
     */
    SpannableStringBuilder getCartModifierPriceListingWithFreeCount(CartModifierGroup modifierGroup, CartModifier modifier);
}
