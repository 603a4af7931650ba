package com.norsarel.ao.core.control.formatter.impl;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import app.di.AppUtilsKt;
import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.assets.strings.IStringsManager;
import com.norsarel.ao.core.control.butler.IMenuButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.formatter.IMenuFormatter;
import com.norsarel.ao.core.control.formatter.IMoneyFormatter;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartComboItemGroup;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.cart.CartModifier;
import com.norsarel.ao.core.model.cart.CartModifierGroup;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.unionjoints.engage.R;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class provides the ability to return well formatted string
 * presentations for entities that are specific to a menu.
 */
@Singleton
public class MenuFormatter implements IMenuFormatter {

    @Inject
    public Context context;
    @Inject
    public IMenuButler menuButler;
    @Inject
    public IMoneyFormatter moneyFormatter;
    @Inject
    public ISettingsButler settingsButler;
    @Inject
    public IStringsManager stringsManager;

    public MenuFormatter() {
        DaggerEngageComponent component = (DaggerEngageComponent) EngageDaggerManager.getInjector();
        context = AppUtilsKt.provideContext(component.engageModule);
        menuButler = component.provideMenuButlerProvider.get();
        moneyFormatter = component.provideMoneyFormatterProvider.get();
        settingsButler = component.provideSettingsButlerProvider.get();
        stringsManager = component.provideStringsManagerProvider.get();
    }

    @Override
    public String generateMenuTutorialString(int tutorialType) {
        // Tutorial type 2 is the delivery path; every other value, including unknown ones, falls
        // through to the pickup strings.
        if (tutorialType == 2) {
            // delivery access to the menu
            if (settingsButler.isThirdPartyDeliveryEnabled()) {
                return stringsManager.get(R.string.Menu_Info_Bar_Overlay_Instructions_Label_ThirdParty);
            } else {
                return stringsManager.get(R.string.Menu_Info_Bar_Overlay_Instructions_Label_Fleet);
            }
        } else {
            // pickup access to the menu
            if (settingsButler.getMobileOrderingType() == 0) {
                return stringsManager.get(R.string.Menu_Info_Bar_Overlay_Instructions_Label_Checkin);
            } else {
                if (!settingsButler.hasSingleSite()) {
                    return stringsManager.get(R.string.Menu_Info_Bar_Overlay_Instructions_Label);
                }
                return stringsManager.get(R.string.Menu_Info_Bar_Overlay_Instructions_Label_SingleSite);
            }
        }
    }

    /**
     * Returns a string to be used in the cart to represent the cart item.
     * <p/>
     * Produces one of the following formats:
     * <li>Latte
     * <li>2 x Latte
     *
     * @param cartItem - the cart item
     * @param showQuantity - whether a quantity above one is prefixed
     * @return formatted string
     */
    @Override
    public String getCartItemDisplayName(CartItem cartItem, boolean showQuantity) {
        // A null cart item yields an empty string rather than throwing; the menu item itself is
        // not null-checked.
        if (cartItem != null) {
            NoloMenuItem menuItem = cartItem.getMenuItem();
            String menuItemName = menuItem.getDisplayName();
            int quantity = cartItem.getQuantity();
            // The quantity prefix appears only for two or more, so a quantity of 3 gives "3 x
            // Latte" while 1 or 0 gives just "Latte".
            if (showQuantity && quantity > 1) {
                return quantity + " x " + menuItemName;
            } else {
                return menuItemName;
            }
        } else {
            return "";
        }

    }

    /**
     * Gets the bullet list of the selected modifiers (or selected combo item groups) of the cart item,
     * followed by its special instructions and recipient name, if any.
     * <p/>
     * Examples...
     * <p/>
     * <li>
     * • Creamer<br>
     * • Sugar<br>
     * • Honey<br>
     * • Whole Milk
     * <p/>
     *
     * @param cartItem the cart item
     * @return string
     */
    @Override
    public String getCartModifierBulletList(CartItem cartItem) {
        String showExtraInfo;
        if (cartItem instanceof CartALaCarteItem) {
            // a la carte bullet list entry
            CartALaCarteItem cartALaCarteItem = (CartALaCarteItem) cartItem;
            // Each modifier is rendered with first set to false, so the top level gets no indent
            // and deeper levels get three spaces per level.
            List<CartModifier> modifierList = cartALaCarteItem.getSelectedCartModifiers(true);
            showExtraInfo = Stream.of(modifierList)
                    .map(modifier -> getCartModifierBulletListing(modifier, false))
                    .collect(Collectors.joining("\n"));
            // The extra info starts with its own newline, so it lands on a new line after the last
            // modifier; with no modifiers the result begins with a newline.
            showExtraInfo += getExtraInfoBulletListing(cartALaCarteItem);
        } else if (cartItem instanceof CartComboItem) {
            // combo bullet list entry
            CartComboItem cartComboItem = (CartComboItem) cartItem;
            List<CartComboItemGroup> itemGroups = cartComboItem.getSelectedItemGroups();
            // Each group's selected item is listed as its modifiers, the same way as an a la carte
            // item's.
            showExtraInfo = Stream.of(itemGroups)
                    .map(itemGroup -> Stream.of(itemGroup.getSelectedCartModifiers(true))
                            .map(modifier -> getCartModifierBulletListing(modifier, false))
                            .collect(Collectors.joining("\n")))
                    .collect(Collectors.joining("\n"));
            showExtraInfo += getExtraInfoBulletListing(cartComboItem);
        } else {
            showExtraInfo = "";
        }
        return showExtraInfo;
    }

    /**
     * @param cm the cart modifier
     * @param first whether the first indentation level is drawn as well
     * @return a row of the form "• Sugar"
     */
    public final String getCartModifierBulletListing(CartModifier cm, boolean first) {
        StringBuilder sb = new StringBuilder();
        // Levels above four are clamped, so a level 7 modifier indents like level 4: three indents
        // when first is false, four when true.
        int level = Math.min(cm.level, 4); // limit indentation to four levels
        int i = first ? 0 : 1;
        while (i < level) { // ...draw levels
            sb.append("   ");
            i++;
        } // insert indent

        sb.append("\u2022 ");  // bullet

        // append the modifier name
        int modifierQuantity = cm.getQuantity();
        // A modifier included by default (reason 1) and now at quantity zero is prefixed with the
        // empty-quantity label, so its removal is shown rather than hidden.
        if (cm.getDefaultReason() == 1 && modifierQuantity == 0) {
            sb.append(stringsManager.get(R.string.Item_Empty_Quantity_Text)).append(" ");
        }
        sb.append(cm.getDisplayName());

        // show the quantity (if greater than one)
        if (modifierQuantity > 1) {
            // Quantity is a suffix here ("Sugar x2"), unlike the "2x " prefix in the
            // comma-separated form.
            sb.append(" x").append(modifierQuantity);
        }
        return sb.toString();
    }

    /**
     * Method that translates a ModifierGroup to a comma separated string list of SELECTED items.
     * <p/>
     * Format:
     * <p/>
     * 2x Blue Berry
     *
     * @return the comma separated selections of the group
     */
    @Override
    public String getCartModifierGroupCommaSeparatedSelections(CartModifierGroup cartModifierGroup, boolean isItemSizeEnabled, boolean showAnyChildren) {
        StringBuilder selectionBuilder = new StringBuilder();

        // Modifiers with quantity zero still reach the loop; only those removed from a default
        // (reason 1) are shown, and the rest are skipped.
        List<CartModifier> selectedModifierList = cartModifierGroup.getSelectedModifiers(false, true, true);

        for (CartModifier modifier : selectedModifierList) {
            int quantity = modifier.getQuantity();
            int defaultReason = modifier.getDefaultReason();
            boolean showModifier = false;
            StringBuilder quantityBuilder = new StringBuilder();
            if (defaultReason == 1 && quantity == 0) {
                quantityBuilder.append(stringsManager.get(R.string.Item_Empty_Quantity_Text)).append(" ");
                showModifier = true;
            } else if (quantity == 1) {
                showModifier = true;
            } else if (quantity > 1) {
                quantityBuilder.append(quantity).append("x ");
                showModifier = true;
            }
            if (showModifier) {
                // if there's already text before this one, needs a comma separating them
                if (selectionBuilder.toString().length() > 0) {
                    selectionBuilder.append(", ");
                }
                selectionBuilder.append(quantityBuilder.toString());

                final int modifierId = modifier.getId();

                // look up the group's own copy of the modifier for its display name
                CartModifier cartModifier = cartModifierGroup.getCartModifier(modifierId);
                StringBuilder nameAndPriceBuilder = new StringBuilder(cartModifier.getDisplayName());

                // show the priced item details if applicable...
                if (isItemSizeEnabled && cartModifierGroup.supportsPricedItems()) {
                    // Free counts are ignored here, so a modifier inside its free allowance still
                    // shows its discounted surcharge; zero prices get no suffix.
                    Money modifierPrice = cartModifierGroup.getCartModifierPrice(modifierId,
                            false, // RESPECT_FREE_COUNT
                            true,  // REMOVE_ZERO_PRICED_ITEMS
                            true); // APPLY_PRICE_DISCOUNTS
                    if (modifierPrice.isGreaterThanZero()) {
                        nameAndPriceBuilder.append(" (+ ")
                                .append(moneyFormatter.format(modifierPrice))
                                .append(")");
                    }
                }

                // if this modifier has child modifier groups w/ selected modifiers...
                selectionBuilder.append(nameAndPriceBuilder.toString());
                // Child groups with no selections are skipped, so no empty ", " segment is added;
                // children always recurse with showAnyChildren true.
                if (showAnyChildren && modifier.getCartModifierGroupCount() > 0) {
                    Stream.of(modifier.getCartModifierGroupList())
                            .filter(childGroup -> childGroup.getSelectedCount(true) > 0)
                            .forEach(childGroup -> selectionBuilder.append(", ")
                                    .append(getCartModifierGroupCommaSeparatedSelections(childGroup, isItemSizeEnabled, true)));
                }
            }
        }

        return selectionBuilder.toString();
    }

    @Override
    public SpannableStringBuilder getCartModifierPriceListingWithFreeCount(CartModifierGroup cartModifierGroup,
                                                                           CartModifier cartModifier) {
        SpannableStringBuilder priceBuilder;

        // An unselected modifier keeps zero-priced entries in the price lookup; once selected,
        // zero-priced ones are removed.
        boolean modifierIsSelected = cartModifier.getQuantity() > 0;

        Money modifierPrice = cartModifierGroup.getCartModifierPrice(cartModifier.getId(),
                true,                   // respect free count
                modifierIsSelected,     // remove zero price mods
                false);                 // don't apply price discounts

        // A zero or negative full price yields an empty builder, so no price is shown at all.
        if (modifierPrice.isGreaterThanZero()) {
            String fullPriceString = moneyFormatter.format(modifierPrice);
            priceBuilder = new SpannableStringBuilder(fullPriceString);

            Money discountModifierPrice = cartModifierGroup.getCartModifierPrice(cartModifier.getId(),
                    true, //RESPECT_FREE_COUNT
                    modifierIsSelected, //REMOVE_ZERO_PRICED_ITEMS
                    true); //APPLY_PRICE_DISCOUNTS

            // When the discount changes the price, the full price is struck through; the
            // discounted price is appended only if it is still above zero, so a fully discounted
            // modifier shows just the struck price.
            boolean discountPriceDiffers = !discountModifierPrice.equals(modifierPrice);

            // If there is a price discount and there is still some charge for the item
            // show that charge price
            if (discountPriceDiffers
                    && discountModifierPrice.isGreaterThanZero()
                    && !discountModifierPrice.isZero()) {
                priceBuilder.append("   ").append(moneyFormatter.format(discountModifierPrice));
            }

            if (discountPriceDiffers) {
                int fullPriceStringLength = fullPriceString.length();
                // The span covers only the full price, which sits at index 0, so the appended
                // discounted price stays unstruck.
                priceBuilder.setSpan(new StrikethroughSpan(), 0, fullPriceStringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            priceBuilder = new SpannableStringBuilder();
        }
        return priceBuilder;
    }

    /**
     * Method that translates a collection of ModifierGroups to a comma separated string list of SELECTED items.
     * <p/>
     * Format:
     * <p/>
     * 2x Blue Berry, Wheat
     *
     * @return the comma separated modifier selections
     */
    @Override
    public String getCommaSeparatedModifierSelections(List<CartModifierGroup> cartModifierGroupList,
                                                      boolean isItemSizeEnabled, boolean showAnyChildren) {
        StringBuilder selectionBuilder = new StringBuilder();

        // Null groups are dropped before formatting.
        Iterator<? extends CartModifierGroup> stream =
                Stream.of(cartModifierGroupList).filter(modifierGroup -> modifierGroup != null).iterator();
        while (stream.hasNext()) {
            CartModifierGroup modifierGroup = stream.next();
            String selections = getCartModifierGroupCommaSeparatedSelections(modifierGroup, isItemSizeEnabled, showAnyChildren);

            // if there's already text before this one, needs a comma separating them
            if (selectionBuilder.toString().length() > 0) selectionBuilder.append(", ");
            selectionBuilder.append(selections);
        }

        return selectionBuilder.toString();
    }

    @Override
    public String getComponentInlineError(CartComboComponent component) {
        CartComboItemGroup selectedItemGroup = component.getSelectedItemGroup();
        // No selected group means the component is still unanswered; a selected group with
        // incomplete children gets the children error instead.
        if (selectedItemGroup == null) {
            return stringsManager.get(R.string.error_selection_required);
        } else if (!selectedItemGroup.meetsRequirements()) {
            return stringsManager.get(R.string.ModGroup_Error_ChildrenIncomplete);
        } else {
            return "";
        }
    }

    public final String getExtraInfoBulletListing(CartItem cartItem) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each line is preceded, not followed, by a newline, so callers can append this straight
        // after the last bullet.
        if (cartItem.hasSpecialInstructions()) {
            String line = stringsManager.get(R.string.Item_Special_Instructions) + ": " + cartItem.getSpecialInstructions();
            stringBuilder.append("\n");
            stringBuilder.append(line);
        }
        if (cartItem.hasRecipientName()) {
            String line = stringsManager.get(R.string.Item_Recipient_Name) + ": " + cartItem.getRecipientName();
            stringBuilder.append("\n");
            stringBuilder.append(line);
        }
        return stringBuilder.toString();
    }

    @Override
    public String getMenuItemImagePrefix() {
        return context.getString(settingsButler.isItemCustomizationAnimationEnabled()
                ? R.string.image_name_menu_item_header_prefix
                : R.string.image_name_menu_item_thumbnail_prefix);
    }

    /**
     * Retrieves the price range for a menu item, or the combo base price.
     *
     * @param item the menu item
     * @return the menu item price string
     */
    @Override
    public String getMenuItemPrice(NoloMenuItem item) {
        String itemPrice = "";
        if (item.isCombo()) {
            // combos just show the combo price
            Optional<String> basePrice = Stream.of(menuButler.getFullMenu().getCombo(item.getId()).getLevels())
                    .filter(NoloComboLevel::isBaseLevel)
                    .map(NoloComboLevel::getPrice)
                    .map(Money::new)
                    .map(basePriceMoney -> moneyFormatter.format(basePriceMoney) + "+")
                    .findSingle();
            itemPrice = basePrice.orElse(itemPrice);
        } else {
            List<NoloSalesItem> salesItems = menuButler.getSalesItems(item.getId());
            // An item with no sales items returns an empty price.
            if (salesItems.size() > 0) {
                if (salesItems.size() == 1) {
                    // only one item
                    itemPrice = moneyFormatter.format(salesItems.get(0).getPrice());
                } else { // price is min to max...
                    Money minPrice = new Money(salesItems.get(0).getPrice());
                    Money maxPrice = minPrice;
                    for (int i = 1; i < salesItems.size(); i++) {
                        Money salesItemPrice = new Money(salesItems.get(i).getPrice());
                        if (salesItemPrice.compareTo(minPrice) < 0) {
                            minPrice = salesItemPrice;
                        }

                        if (salesItemPrice.compareTo(maxPrice) > 0) {
                            maxPrice = salesItemPrice;
                        }
                    }

                    // Several sales items at one price show that price without "+"; for example
                    // 4.99 and 5.49 give "4.99+" in the local currency format.
                    if (minPrice.equals(maxPrice)) {
                        itemPrice = moneyFormatter.format(minPrice);
                    } else {
                        itemPrice = moneyFormatter.format(minPrice) + "+";
                    }
                }
            }
        }
        return itemPrice;
    }

    // only show the maximum when the group defines one
    @Override
    public String getModifierGroupSelectionCount(CartModifierGroup cartModifierGroup) {

        final int maximum = cartModifierGroup.getActualModifierGroupMaximum();
        final int count = cartModifierGroup.getSelectedCount(true);
        // A maximum of zero or less means no limit, so 2 selections show "2" rather than "2/0".
        return count + (maximum > 0 ? "/" + maximum : "");
    }

    @Override
    public String getModifierInlineError(CartModifierGroup cartModifierGroup) {

        CartModifier.Validity validity = cartModifierGroup.meetsRequirements();

        if (validity == CartModifier.Validity.MODIFIER_GROUP_INVALID) {
            // Radio groups only fail by having no choice, so they need no min or max detail.
            if (cartModifierGroup.getModifierSelectionType() == CartModifierGroup.ModifierSelectionType.RADIO_BUTTON) {
                return stringsManager.get(R.string.error_selection_required);
            } else {
                int maximum = cartModifierGroup.getActualModifierGroupMaximum();
                final int count = cartModifierGroup.getSelectedCount(true);
                // Any other invalid count at or under the maximum is reported as a minimum not
                // met.
                if (count > maximum) {
                    return stringsManager.get(R.string.ModGroup_Header_Error_MaximumExceeded, Integer.toString(maximum));
                } else {
                    return stringsManager.get(R.string.ModGroup_Header_Error_MinimumNotMet, Integer.toString(cartModifierGroup.getMinimumItems()));
                }
            }
        } else if (validity == CartModifier.Validity.MODIFIER_INVALID) {
            return stringsManager.get(R.string.ModGroup_Error_ChildrenIncomplete);
        } else {
            return "";
        }
    }

    @Override
    public String getSalesItemDisplayName(NoloSalesItem salesItem, boolean includeFullDetail) {

        String salesItemName = "";
        if (salesItem != null) {
            // The group detail name is used only in full detail; empty names fall through to the
            // display name and then to the raw name, which may itself be empty.
            if (includeFullDetail && salesItem.getGroupDetailName() != null
                    && !salesItem.getGroupDetailName().isEmpty()) {
                salesItemName = salesItem.getGroupDetailName();
            } else if (salesItem.getDisplayName() != null
                    && !salesItem.getDisplayName().isEmpty()) {
                salesItemName = salesItem.getDisplayName();
            } else if (salesItem.getName() != null) {
                salesItemName = salesItem.getName();
            }
        }

        return salesItemName;
    }

    @Override
    public SpannableString getSalesItemPriceListingForBulletList(CartItem cartItem, int greyColor) {
        StringBuilder cartItemName = new StringBuilder();

        // include the sales item name if available
        if (cartItem instanceof CartALaCarteItem) {
            CartALaCarteItem cartALaCarteItem = (CartALaCarteItem) cartItem;
            // The sales item name matters only when there are several sizes to choose from.
            if (cartALaCarteItem.getSalesItemCount() > 1) {
                // only if there are multiple sales items...
                NoloSalesItem salesItem = cartALaCarteItem.getSelectedSalesItem();
                cartItemName.append(getSalesItemDisplayName(salesItem, true));
            }
        }

        StringBuilder stringBuilder = new StringBuilder();

        // quantity
        final int quantity = cartItem.getQuantity();
        if (quantity > 1) {
            // For example, quantity 2 at 3.50 gives "x2 @ $3.50"; a zero price shows only "x2",
            // and quantity 1 shows only the price.
            stringBuilder.append("x").append(quantity);
        }

        // price
        Money cartItemPrice = cartItem.getPrice(false);
        if (cartItemPrice.isGreaterThanZero()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" @ ");
            }
            stringBuilder.append(moneyFormatter.format(cartItemPrice));
        }

        String priceString = stringBuilder.toString();
        if (priceString.length() > 0) {
            // append the item price listing
            if (cartItemName.length() > 0) {
                cartItemName.append("   ");
            }
            // The grey span covers only the price part, starting after the name and its
            // three-space gap.
            int startIndex = cartItemName.length();
            cartItemName.append(priceString);
            int endIndex = cartItemName.length();

            String pricedItemName = cartItemName.toString();
            SpannableString spannableString = new SpannableString(pricedItemName);
            spannableString.setSpan(
                    new ForegroundColorSpan(greyColor),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return spannableString;
        } else if (cartItemName.length() > 0) {
            // no price listing, just the item name
            return new SpannableString(cartItemName.toString());
        } else {
            // no price listing or item name
            return null;
        }
    }

    @Override
    public String getSubmenuImagePrefix() {
        return context.getString(settingsButler.isItemCustomizationAnimationEnabled()
                ? R.string.image_name_submenu_header_prefix
                : R.string.image_name_submenu_thumbnail_prefix);
    }

}
