/*
 * Holds one choosable group inside a combo component: the sales items that may be picked, keyed by
 * sales item id, the one currently selected, and the modifier groups keyed by group id. The menu
 * definition in baseItemGroup supplies the display name, the levels each item belongs to and item
 * prices per level. The selected item decides which modifier groups count for pricing, validation
 * and modifier removal, since those follow that item's modifier group id list.
 */
package com.norsarel.ao.core.model.cart;

import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloComboItemGroup;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import com.annimon.stream.Collectors;

public class CartComboItemGroup {
    /**
     * First entry of getIdPath, ahead of the item group id.
     */
    private final int parentId;
    /**
     * Stays 0 when the group is built with no sales items; getSelectedItem then returns null.
     */
    private int selectedSalesItemId;
    private final LinkedHashMap<Integer, NoloSalesItem> salesItems;
    private final LinkedHashMap<Integer, CartModifierGroup> cartModifierGroups;
    private final NoloComboItemGroup baseItemGroup;

    /**
     * Wraps a group's selected modifiers as a stream so getSelectedCartModifiers can flatMap
     * across groups.
     */
    public static Stream getSelectedModifiersStream(boolean b, CartModifierGroup group) {
        List<CartModifier> modList = group.getSelectedModifiers(b, true, false);
        return Stream.of(modList);
    }

    public static Double getSelectedPriceValue(CartModifierGroup group) {
        return group.getSelectedPrice().getValue().doubleValue();
    }


    public static boolean removeMatchingFromGroup(NoloLineItemModifier modifier, CartModifierGroup group) {
        return group.removeMatchingLineItemModifier(modifier);
    }

    /**
     * Null maps are replaced with empty ones, so later code can use them without null checks. The
     * requested selection is kept only if it is a key; otherwise the first inserted item is
     * selected, so items 11 and 12 with a request for 99 select 11.
     */
    public CartComboItemGroup(NoloComboItemGroup baseItemGroup, LinkedHashMap<Integer, NoloSalesItem> salesItems, LinkedHashMap<Integer, CartModifierGroup> cartModifierGroups, int parentId, int selectedSalesItemId) {
        this.baseItemGroup = baseItemGroup;
        this.salesItems = salesItems != null ? salesItems : new LinkedHashMap<>();
        this.cartModifierGroups = cartModifierGroups != null ? cartModifierGroups : new LinkedHashMap<>();
        this.parentId = parentId;
        if (this.salesItems.containsKey(selectedSalesItemId)) {
            this.selectedSalesItemId = selectedSalesItemId;
        } else if (!this.salesItems.isEmpty()) {
            this.selectedSalesItemId = this.salesItems.entrySet().iterator().next().getValue().getSalesItemId();
        }
    }

    public boolean doesContainItem(int salesItemId) {
        return this.salesItems != null && this.salesItems.containsKey(salesItemId);
    }

    public Set<Integer> getAvailableLevels() {
        return this.baseItemGroup.getAvailableLevels();
    }

    /**
     * An empty path gives null. Otherwise the first id names the modifier group, which must exist
     * in cartModifierGroups, and the remaining ids go to its nested lookup.
     */
    public CartModifier getCartModifier(List<Long> idPath) {
        CartModifier result = null;
        int pathLength = idPath.size();
        if (pathLength > 0) {
            long groupId = idPath.get(0);
            CartModifierGroup group = getCartModifierGroup((int) groupId);
            result = group.getNestedCartModifier(idPath.subList(1, pathLength));
        }
        return result;
    }

    public CartModifierGroup getCartModifierGroup(int groupId) {
        return this.cartModifierGroups.get(groupId);
    }

    public LinkedHashMap<Integer, CartModifierGroup> getCartModifierGroups() {
        return this.cartModifierGroups;
    }

    /**
     * Follows the selected item's group order; ids missing from the map are skipped.
     */
    public List<CartModifierGroup> getCartModifierGroupsForSelection() {
        // No selected item, or no id list, yields an empty list.
        NoloSalesItem item = this.getSelectedItem();
        if (item != null) {
            List<Integer> groupIds = item.getModifierGroupIds();
            if (groupIds != null) {
                return Stream.of(groupIds)
                        .filter(this.cartModifierGroups::containsKey)
                        .map(this.cartModifierGroups::get)
                        .collect(Collectors.toList());
            }
        }
        return new ArrayList<>();
    }

    public String getDisplayName() {
        return this.baseItemGroup.getDisplayName();
    }

    /**
     * Builds [parentId, item group id], the shape CartComboItem.getCartItemGroup reads back.
     */
    public List<Long> getIdPath() {
        List<Long> result = new ArrayList<>();
        result.add(Long.valueOf(this.parentId));
        result.add(Long.valueOf(this.baseItemGroup.getItemGroupId()));
        return result;
    }

    public NoloSalesItem getItem(int id) {
        return this.salesItems.get(id);
    }

    public int getItemCount() {
        return this.salesItems.size();
    }

    public int getItemGroupId() {
        return this.baseItemGroup.getItemGroupId();
    }

    public List<Integer> getItemIds() {
        return new ArrayList<Integer>(this.salesItems.keySet());
    }

    public List<NoloSalesItem> getItems() {
        return new ArrayList<>(this.salesItems.values());
    }

    /**
     * Collects selected modifiers across the selected item's groups, in that item's group order.
     * Unknown group ids are skipped, and no selection or no modifier groups gives an empty list.
     */
    public List<CartModifier> getSelectedCartModifiers(boolean includeZeroPriced) {
        NoloSalesItem selectedSalesItem = this.getSelectedItem();
        if (selectedSalesItem != null && selectedSalesItem.hasModifierGroups()) {
            return (List) Stream.of(selectedSalesItem.getModifierGroupIds())
                    .filter(this.cartModifierGroups::containsKey)
                    .map(this.cartModifierGroups::get)
                    .flatMap(group -> getSelectedModifiersStream(includeZeroPriced, group))
                    .collect(Collectors.toList());

        } else {
            return new ArrayList<>();
        }

    }

    public NoloSalesItem getSelectedItem() {
        return this.salesItems.get(this.selectedSalesItemId);
    }

    /**
     * Returns the first level in the item's level set, so with several levels the choice follows
     * that set's iteration order. An empty set makes next() throw NoSuchElementException.
     */
    public int getSelectedLevel() {
        Set<Integer> levels = this.baseItemGroup.getLevelsOfItem(this.selectedSalesItemId);
        return levels.iterator().next();
    }

    public Set<Integer> getSelectedLevels() {
        return this.baseItemGroup.getLevelsOfItem(this.selectedSalesItemId);
    }

    /**
     * A null level prices at zero. Modifier prices from the selected item's groups are summed as
     * doubles and then added.
     */
    public Money getSelectedPriceAtComboLevel(Integer comboLevel) {
        Money result;
        if (comboLevel == null) {
            return new Money(0.0);
        }

        // Example: an item price of 3.00 at this level, plus modifier groups at 0.50 and 0.25,
        // gives 3.75.
        BigDecimal price = this.baseItemGroup.getPriceOfItemAtComboLevel(comboLevel, this.selectedSalesItemId);
        double modifierPrices = Stream.of(this.getCartModifierGroupsForSelection())
                .map(CartComboItemGroup::getSelectedPriceValue)
                .reduce(0.0, Double::sum);
        result = new Money(price.add(BigDecimal.valueOf(modifierPrices)));
        return result;
    }

    public int[] getSupportedObmeVo() {
        return this.baseItemGroup.getSupportedObmeVo();
    }

    /**
     * True when more than one item can be picked, or when the single selected item has modifier
     * groups to set; an empty group gives false.
     */
    public boolean hasSelections() {
        if (this.salesItems.size() > 1) {
            return true;
        } else{
            NoloSalesItem selectionItem = this.getSelectedItem();
            if (selectionItem == null || !selectionItem.hasModifierGroups()) {
                return false;
            }
        }

        return true;
    }

    public boolean isDefault() {
        return this.baseItemGroup.isDefault();
    }

    /**
     * No selected item fails. Otherwise every modifier group for the selection must report a valid
     * Validity, and an item with no such groups passes.
     */
    public boolean meetsRequirements() {
        if (getSelectedItem() != null) {
            List<CartModifierGroup> groupList = this.getCartModifierGroupsForSelection();
            Stream<CartModifier.Validity> validityPipeline = Stream.of(groupList)
                    .map(CartModifierGroup::meetsRequirements);
            return validityPipeline.allMatch(CartModifier.Validity::isValid);
        }
        return false;
    }

    /**
     * anyMatch stops at the first group that removes the modifier, so at most one group is
     * changed; the result is false when none matched.
     */
    public boolean removeMatchingLineItemModifier(NoloLineItemModifier modifier) {
        Stream<CartModifierGroup> pipeline = Stream.of(this.getCartModifierGroupsForSelection());
        return pipeline.anyMatch(group -> removeMatchingFromGroup(modifier, group));
    }

    /**
     * Takes the item the menu assigns to the level without checking that it is in salesItems; an
     * id outside the map makes getSelectedItem return null.
     */
    public void setSelectedLevel(int level) {
        this.selectedSalesItemId = this.baseItemGroup.getSalesItemIdForLevel(level);
    }

    /**
     * Unlike the constructor, this does not check that the id is a key; an unknown id makes
     * getSelectedItem return null.
     */
    public void setSelectedSalesItemId(int salesItemId) {
        this.selectedSalesItemId = salesItemId;
    }
}
