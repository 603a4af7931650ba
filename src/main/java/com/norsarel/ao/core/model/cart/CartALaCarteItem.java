package com.norsarel.ao.core.model.cart;

import app.cart.predicates.ModifierGroupKeyFilter;
import app.cart.predicates.ModifierGroupLookup;
import app.cart.predicates.ModifierRemovalFilter;
import app.cart.predicates.NonNullGroupFilter;
import app.cart.predicates.SalesItemLookup;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItemModifier;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.annimon.stream.Collectors;

/**
 * Model object representing an a la carte item in a cart.
 * <p>
 */
public class CartALaCarteItem extends CartItem {
    /**
     * The list of sales items.
     */
    public LinkedHashMap<Integer, NoloSalesItem> salesItems;

    /**
     * The selected sales item ID.
     */
    private int selectedSalesItemId;
    /**
     * Reflects the lineItemNumber assigned to this cart item.
     */
    private int lineItemNumber;
    public LinkedHashMap<Integer, CartModifierGroup> cartModifierGroups;

    /**
     * Instantiates a new Cart a la carte item.
     *
     * @param menuItem the menu item
     * @param salesItems the sales items
     * @param selectedSalesItemId the initially selected sales item ID
     * @param cartModifierGroups the modifier groups represents in the cart
     *         selections
     * @param quantity the quantity
     */
    public CartALaCarteItem(
        NoloMenuItem menuItem,
        LinkedHashMap<Integer, NoloSalesItem> salesItems,
        int selectedSalesItemId,
        LinkedHashMap<Integer, CartModifierGroup> cartModifierGroups,
        int quantity) {

        super(menuItem, quantity);
        this.salesItems = salesItems;

        // An unknown id falls back to the first entry in insertion order; an empty salesItems map
        // throws NoSuchElementException at this point.
        if (salesItems.containsKey(selectedSalesItemId)) {
            this.selectedSalesItemId = selectedSalesItemId;
        } else {
            this.selectedSalesItemId = salesItems
                .entrySet().iterator().next().getValue().getSalesItemId();
        }

        this.cartModifierGroups = cartModifierGroups;
    }

    /**
     * Instantiates a new empty Cart a la carte item.
     */
    public CartALaCarteItem() {
        // Leaves menuItem unset and selectedSalesItemId at 0, so the selected sales item is null
        // until salesItems contains key 0.
        salesItems = new LinkedHashMap<>();
        cartModifierGroups = new LinkedHashMap<>();
    }

    /**
     * Remove the matching line item modifier (incrementally starting with parent items).
     *
     * @param lineItemModifier, the modifier to remove
     * @param group the group to operate on
     * @return true, if the modifier was removed
     */
    public static boolean removeLineItemModifierFromGroup(
            NoloLineItemModifier lineItemModifier,
            CartModifierGroup group) {
        return group.removeMatchingLineItemModifier(lineItemModifier);
    }

    /**
     * Checks whether the given modifier group is present.
     *
     * @param modifierGroup the modifier group
     * @return true, if the group is not null
     */
    public static boolean isGroupPresent(CartModifierGroup modifierGroup) {
        return modifierGroup != null;
    }

    @Override
    public boolean contains(int lineItemNumber) {
        // Matches only after getAsLineItem has assigned a number; before that, lineItemNumber is
        // 0.
        return this.lineItemNumber == lineItemNumber;
    }

    @Override
    public boolean containsAny(List<Integer> lineItemNumbers) {
        return lineItemNumbers.contains(this.lineItemNumber);
    }

    /**
     * Gets this CartItem and transforms it as a Nolo line item.
     *
     * @param lineItemNumber the line item number
     * @param sequenceNumber the first modifier sequence number
     * @return the as line item
     */
    public NoloCttLineItem getAsLineItem(int lineItemNumber, int sequenceNumber) {
        ArrayList<NoloCttLineItemModifier> modifiers = new ArrayList<>();

        // Create a line item for the all selected cart modifiers and add it to
        // list
        for (CartModifier selectedModifier : getSelectedCartModifiers(false)) {
            // Each modifier starts numbering at the running sequenceNumber; the next one continues
            // after its last sequence number.
            NoloCttLineItemModifier lineItem = selectedModifier.getAsLineItemModifier(lineItemNumber,
                                                                                      sequenceNumber,
                                                                                      0);
            sequenceNumber = lineItem.getLastSequenceNumber() + 1;
            modifiers.add(lineItem);
        }

        // Records the assigned number so that contains and removeMatchingModifier can match later
        // order lines.
        this.lineItemNumber = lineItemNumber;

        return new NoloCttLineItem(lineItemNumber, this.menuItem.getId(), this.selectedSalesItemId,
                                   this.quantity, this.specialInstructions, this.recipientName,
                                   modifiers);
    }

    /**
     * Gets the cart modifier at the given group path.
     *
     * @param groupPath the group path
     * @return the cart modifier
     */
    @Override
    public CartModifier getCartModifier(List<Long> groupPath) {
        // The first path element selects the top-level group, and the rest is resolved inside it.
        // An unknown group id throws NullPointerException, and an empty path returns null.
        int count = groupPath.size();
        if (count > 0) {
            int parentModifierId = groupPath.get(0).intValue();
            List<Long> restGroupPath = groupPath.subList(1, count);

            CartModifierGroup group = getCartModifierGroup(parentModifierId);
            return group.getNestedCartModifier(restGroupPath);
        }
        return null;
    }

    /**
     * Gets the cart modifier group at the given group ID.
     *
     * @param groupId the group ID
     * @return the cart modifier group
     */
    public CartModifierGroup getCartModifierGroup(int groupId) {
        return cartModifierGroups.get(groupId);
    }

    /**
     * Gets all of the modifier groups of the a la carte item.
     *
     * @return LinkedHashMap of CartModifierGroup
     */
    public LinkedHashMap<Integer, CartModifierGroup> getCartModifierGroups() {
        return cartModifierGroups;
    }

    /**
     * Gets all of the selectable modifier groups for the selected sales item.
     *
     * @return the cart modifier groups selectable for user selection
     */
    public List<CartModifierGroup> getCartModifierGroupsForSelection() {
        ArrayList<CartModifierGroup> groups = new ArrayList<>();
        NoloSalesItem selectedSalesItem = getSelectedSalesItem();

        if (selectedSalesItem != null) {
            // Groups are looked up in the sales item's order, and ids with no cart group are
            // dropped.
            groups.addAll((List)
                Stream.of(selectedSalesItem.getModifierGroupIds())
                    .map(new ModifierGroupLookup(this))
                    .filter(NonNullGroupFilter.INSTANCE)
                    .collect(Collectors.toList())
            );
        }

        return groups;
    }

    @Override
    public int getLineItemCount() {
        return 1;
    }

    @Override
    public boolean isCombo() {
        return false;

    }

    @Override
    public Money getPrice(boolean useQuantity) {
        // Price is the base price plus the selected price of each present group, then multiplied
        // by quantity. For example, a base of 5 with 1 in modifiers and quantity 2 gives 12.
        NoloSalesItem selectedSalesItem = getSelectedSalesItem();

        if (selectedSalesItem != null) {
            Money price = new Money(selectedSalesItem.getPrice());

            if (selectedSalesItem.hasModifierGroups()) {
                for (int groupId : selectedSalesItem.getModifierGroupIds()) {
                    if (cartModifierGroups.containsKey(groupId)) {
                        price.plusAssign(cartModifierGroups.get(groupId).getSelectedPrice());
                    }
                }
            }
            price.timesAssign(useQuantity ? quantity : 1);
            return price;
        }

        // No selected sales item means a zero price.
        return new Money();
    }

    /**
     * Gets SalesItem corresponding to the salesItemId.
     *
     * @param salesItemId the sales item id
     * @return the sales item
     */
    public NoloSalesItem getSalesItem(int salesItemId) {
        return salesItems.get(salesItemId);
    }

    /**
     * Gets total number of   sales item In the list of sales items in a Cart
     * A La Carte instance
     *
     * @return total number of sales items in the list
     */
    public int getSalesItemCount() {
        return salesItems.size();
    }

    /**
     * Gets salesItems list.
     *
     * @return the sales item list
     */
    public List<NoloSalesItem> getSalesItemList() {
        return (List) Stream.of(menuItem.getSalesItemIds()).map(new SalesItemLookup(this)).collect(Collectors.toList());
    }

    /**
     * Gets the selected cart modifier list.
     *
     * @param useLineItemContext the use line item context
     * @return the selected cart modifiers
     */
    public List<CartModifier> getSelectedCartModifiers(boolean useLineItemContext) {
        List<CartModifier> value = new ArrayList<>();
        NoloSalesItem selectedSalesItem = getSelectedSalesItem();

        if (selectedSalesItem != null) {
            // Only group ids accepted by ModifierGroupKeyFilter are read, so
            // cartModifierGroups.get returns a value; the modifiers keep the sales item's group
            // order.
            Stream groupIds =
                    Stream.of(selectedSalesItem.getModifierGroupIds())
                            .filter(new ModifierGroupKeyFilter(this));

                    while (groupIds.iterator().hasNext()) {
                        Integer groupId = (Integer) groupIds.iterator().next();
                        List<CartModifier> modifiers = cartModifierGroups.get(groupId).getSelectedModifiers(useLineItemContext, true, false);
                        value.addAll(modifiers);
                    }
        }

        return value;
    }

    private CartModifierGroup getModifierGroup(Integer groupId) {
        return cartModifierGroups.get(groupId);
    }

    private boolean hasModifierGroup(Integer groupId) {
        return cartModifierGroups.containsKey(groupId);
    }

    private void addSelectedModifiers(List value, boolean useLineItemContext, Integer groupId) {
        CartModifierGroup cartModifierGroup = getModifierGroup(groupId);
            List<CartModifier> selectedModifiers = cartModifierGroup.getSelectedModifiers(useLineItemContext, true, false);
            value.addAll(selectedModifiers);
    }

    /**
     * Gets sales item corresponding to the selectedSalesItemId.
     *
     * @return the selected sales item
     */
    public NoloSalesItem getSelectedSalesItem() {
        return getSalesItemById(selectedSalesItemId);
    }

    private NoloSalesItem getSalesItemById(Integer id) {
        return salesItems.get(id);
    }

    /**
     * Gets the ID of the selected sales item.
     *
     * @return the selected sales item ID
     */
    public int getSelectedSalesItemId() {
        return selectedSalesItemId;
    }

    /**
     * Groups without a cart entry are skipped rather than failing; a missing sales item always
     * fails.
     */
    @Override
    public boolean meetsRequirements() {
        NoloSalesItem selectedSalesItem = getSelectedSalesItem();

        if (selectedSalesItem != null) {
            List<Integer> groupIds = selectedSalesItem.getModifierGroupIds();

            if (groupIds != null) {
                for (int groupId : groupIds) {

                    if (cartModifierGroups.containsKey(groupId)) {
                        if (!cartModifierGroups.get(groupId).meetsRequirements().isValid()) {
                            return false;
                        }
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean removeMatchingModifier(NoloLineItemModifier lineItemModifier) {
        // Short-circuits: the group search runs only when the modifier's line number equals this
        // item's.
        return (lineItemModifier.getItemLineNumber() == this.lineItemNumber) &&
                Stream.of(getCartModifierGroupsForSelection())
                        .anyMatch(new ModifierRemovalFilter(lineItemModifier));
    }

    /**
     * Sets the selected sales item to the given `salesItemId`.
     *
     * @param salesItemId the sales item ID
     */
    public void setSelectedSalesItem(int salesItemId) {
        // Ids that are not among the menu item's sales items leave the selection unchanged.
        List<Integer> menuItemSalesItemIds = menuItem.getSalesItemIds();

        for (int menuSalesItemId : menuItemSalesItemIds) {
            if (menuSalesItemId == salesItemId) {
                selectedSalesItemId = salesItemId;
                break;
            }
        }
    }
}
