/*
 * Models a combo in the cart as an ordered map of components, each with a selected item group,
 * plus the combo levels the menu offers for it. The combo level is derived from the levels of the
 * selected groups by getSelectedLevel. Pricing adds the base level price, the chosen level's price
 * and each component's price at that level. getOrderInfo turns each unit of quantity into one
 * NoloComboItem and flattens the components' line items, advancing index and sequence counters as
 * it goes. Id paths are resolved component first, then item group, then modifiers.
 */
package com.norsarel.ao.core.model.cart;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloComboLevel;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import androidx.core.util.Pair;

public class CartComboItem extends CartItem {
    /**
     * Levels offered for this combo: exactly one must have id 0, the base level, and a selected
     * nonzero level must appear exactly once, because getComboLevelPrice calls single() on both
     * filters.
     */
    public Set<NoloComboLevel> availableLevels;
    /**
     * The iteration order of this map sets the order of components in getComponents, in
     * getOrderInfo and in the sales-item pairing scan; getCartComboComponent and getCartItemGroup
     * look components up by key.
     */
    public LinkedHashMap<Integer, CartComboComponent> components;

    // Components already matched to a sales item, so repeated items are spread over different components
    private Set<CartComboComponent> alreadyPairedComponents = new HashSet<>();

    public static boolean matchesLineItemNumber(int num, CartComboComponent x) { return x.getLineItemNumber() == num; }

    public static boolean isComponentLinedItemInList(List nums, CartComboComponent x) {
        return nums.contains(x.getLineItemNumber());
    }

    public static boolean isGroupPresent(CartComboItemGroup a) { return a != null; }

    public static boolean isSalesItemPresent(NoloSalesItem a) { return a != null; }

    /**
     * Level id 0 is treated as the base level, whose price every combo pays.
     */
    public static boolean isBaseComboLevel(NoloComboLevel a) { return a.getComboLevelId() == 0; }

    public static boolean isValuePresent(Integer a) {	return a != null; }

    public static boolean hasComboLevelId(int num, NoloComboLevel x) { return x.getComboLevelId() == num; }

    private Money getComponentPriceAtSelectedLevel(CartComboComponent base) {
        return base.getSelectedPriceAtComboLevel(this.getSelectedLevel());
    }

    public static void setComponentLevel2(int level, CartComboComponent component) {
        component.setComponentLevel(level);
    }

    /**
     * Adds the selected level's price on top of the base level's. For example, a base of 5.00 with
     * level 2 priced at 1.50 gives 6.50; at level 0 only the base price is returned.
     */
    private BigDecimal getComboLevelPrice() {
        int lvl = getSelectedLevel();

        Stream<NoloComboLevel> baseLevelPipeline = Stream.of(availableLevels).filter(CartComboItem::isBaseComboLevel);
        Stream<BigDecimal> priceOfBaseLevel = baseLevelPipeline.map(NoloComboLevel::getPrice);
        // single() throws when no level, or more than one, has id 0; the same holds for the
        // selected level below.
        BigDecimal basePrice = priceOfBaseLevel.single();
        if (lvl == 0) {return basePrice; }

        final int selectedLevel = lvl;

        Stream<NoloComboLevel> selectedLevelPipeline = Stream.of(availableLevels).filter(level -> hasComboLevelId(selectedLevel, level));
        Stream<BigDecimal> priceOfSelectedLevel = selectedLevelPipeline.map(NoloComboLevel::getPrice);
        BigDecimal selectedLevelPrice = priceOfSelectedLevel.single();
        BigDecimal price = basePrice.add(selectedLevelPrice);
        return price;
    }

    /**
     * Leaves availableLevels and the inherited fields unset; only the component map is created.
     */
    public CartComboItem() {
        this.components = new LinkedHashMap<>();
    }

    /**
     * Keeps the caller's map and set by reference rather than copying them, so later changes to
     * either show up in this item.
     */
    public CartComboItem(NoloMenuItem mi, LinkedHashMap<Integer, CartComboComponent> cttComponents, Set<NoloComboLevel> availableLevels, int qty) {
        super(mi, qty);
        this.components = cttComponents;
        this.availableLevels = availableLevels;
    }

    @Override
    public boolean contains(int lineItemNum) {
        Stream<CartComboComponent> pipeline = Stream.of(this.components.values());
        // An empty component map gives false.
        return pipeline.anyMatch(component -> matchesLineItemNumber(lineItemNum, component));
    }

    public boolean containsAny(List<Integer> lineItemNums) {
        Stream<CartComboComponent> pipeline = Stream.of(this.components.values());
        return pipeline.anyMatch(component -> isComponentLinedItemInList(lineItemNums, component));
    }

    public Set<NoloComboLevel> getAvailableLevels() {
        return this.availableLevels;
    }

    public CartComboComponent getCartComboComponent(int componentLineItemNum) {
        return this.components.get(componentLineItemNum);
    }

    /**
     * idPath[0] picks the component by map key and idPath[1] picks the item group within it, which
     * is the two-entry shape CartComboItemGroup.getIdPath builds. The path needs at least two
     * entries, and an unknown component gives null.
     */
    public CartComboItemGroup getCartItemGroup(List<Long> idPath) {
        CartComboComponent component = this.components.get(idPath.get(0).intValue());
        if (component != null) {
            return component.getCartItemGroup(idPath.get(1).intValue());
        }
        return null;
    }

    /**
     * Paths shorter than four entries give null. Otherwise entries 0 and 1 find the item group and
     * the rest go to it: [3, 12, 40, 7] reads component 3, group 12, then modifier group 40 with
     * nested path [7].
     */
    public CartModifier getCartModifier(List<Long> idPath) {
        CartModifier result = null;
        int idPathSize = idPath.size();
        if (idPathSize >= 4) {
            CartComboItemGroup itemGroup = this.getCartItemGroup(idPath.subList(0, 2));
            if (itemGroup != null) {
                result = itemGroup.getCartModifier(idPath.subList(2, idPathSize));
            }
        }
        return result;
    }

    /**
     * Walks components in insertion order and returns the first one holding the sales item that
     * has not been paired yet, then marks it paired. If every match is already paired, the last
     * match is returned again, so a repeated sales item spreads across components before any
     * reuse. The returned group comes from the returned component and is null when nothing
     * matches.
     */
    public Pair<CartComboComponent,CartComboItemGroup> getComponentAndItemGroupWithSalesItem(int salesItemId) {
        CartComboComponent cartComboComponent = null;
        CartComboItemGroup cartComboItemGroup = null;

        List<CartComboComponent> componentList = this.getComponents();
        // Pairing state is shared across sales item ids, so a component paired while looking up
        // one id counts as paired for every later id. Example: if components A, B and C all hold
        // item 9, successive calls return A, B, C, then C again.
        for (CartComboComponent c: componentList) {
            CartComboItemGroup group = c.getItemGroupWithItem(salesItemId);
            if (group != null) {
                cartComboItemGroup = group;
                if (alreadyPairedComponents.isEmpty()) {
                    alreadyPairedComponents.add(c);
                    cartComboComponent = c;
                    break;
                } else {
                    // An already paired match is kept as the fallback while the scan continues
                    // looking for an unpaired one.
                    if (alreadyPairedComponents.contains(c)) {
                        cartComboComponent = c;
                        continue;
                    } else {
                        alreadyPairedComponents.add(c);
                        cartComboComponent = c;
                        break;
                    }
                }
            }
        }
        return new Pair<CartComboComponent,CartComboItemGroup>(cartComboComponent, cartComboItemGroup);
    }

    public int getComponentCount() {
        return this.components.size();
    }

    /**
     * Returns a fresh list in map order, so callers may change the list without touching the map.
     */
    public List<CartComboComponent> getComponents() {
        return new ArrayList<>(this.components.values());
    }

    /**
     * With no selected groups, levels 0, 1 and 2 are all enabled. Otherwise 0 is always enabled,
     * and 1 or 2 only if at least one selected group offers it; groups offering {0,1} and {0}
     * enable {0,1}.
     */
    public Set<Integer> getEnabledLevelsBasedOnSelections() {
        Set<Integer> result = new HashSet<>();
        List<CartComboItemGroup> itemGroups = getSelectedItemGroups();
        if (itemGroups.isEmpty()) {
            result.add(0);
            result.add(1);
            result.add(2);
        } else {
            boolean hasLevel1Items = false;
            boolean hasLevel2Items = false;
            for (CartComboItemGroup itemGroup : itemGroups) {
                Set<Integer> itemGroupLevels = itemGroup.getAvailableLevels();
                if (itemGroupLevels.contains(1)) {
                    hasLevel1Items = true;
                }
                if (itemGroupLevels.contains(2)) {
                    hasLevel2Items = true;
                }
                // Both optional levels have been found, so the remaining groups cannot change the
                // result.
                if (hasLevel1Items && hasLevel2Items) {
                    break;
                }
            }
            result.add(0);
            if (hasLevel1Items) {
                result.add(1);
            }
            if (hasLevel2Items) {
                result.add(2);
            }
        }
        return result;
    }

    /**
     * One line item per component per unit, so 3 components at quantity 2 give 6.
     */
    public int getLineItemCount() {
        int compCount = this.components.size();
        return (compCount * this.quantity);
    }

    public List<Integer> getLineNumbers() {
        return Stream.of(this.components.values())
                .map(CartComboComponent::getLineItemNumber)
                .collect(Collectors.toList());
    }

    public Pair<List<NoloComboItem>, List<NoloCttLineItem>> getOrderInfo(int startingLineNum, int startingItemIndex, int startingSequenceNum) {
        List<NoloComboItem> comboItems = new ArrayList<>();
        List<NoloCttLineItem> cttLineItems = new ArrayList<>();
        for (int i=0; i<quantity; i++) {
            List comboOrderLines = new ArrayList<>();
            for (CartComboComponent cartCpt : getComponents()) {
                Pair cmplxComponentPair = cartCpt.getOrderInfo(startingLineNum, startingItemIndex, startingSequenceNum, super.menuItem, super.specialInstructions, super.recipientName);
                // A component with no pair or no ctt line is skipped and does not advance the
                // index or sequence counters.
                if (cmplxComponentPair != null && cmplxComponentPair.first != null) {
                    cttLineItems.add((NoloCttLineItem) cmplxComponentPair.first);
                    comboOrderLines.add(cmplxComponentPair.second);
                    startingItemIndex += 1;
                    // Sequence numbers resume after the last one the previous line item used, so
                    // the next component starts past it.
                    startingSequenceNum = ((NoloCttLineItem) cmplxComponentPair.first).getLastSequenceNumber() + 1;
                }
            }
            // The order lines of this unit are grouped under the menu item's promo id.
            comboItems.add(new NoloComboItem(super.menuItem.getPromoId(), comboOrderLines));
            startingLineNum += 1;
        }
        return new Pair<>(comboItems, cttLineItems);
    }

    /**
     * Combo level price plus each component's price at the selected level, multiplied by quantity
     * when asked. Example: a level price of 6.50 and components at 2.00 and 1.25 give 9.75, or
     * 19.50 at quantity 2. getSelectedLevel is recomputed for each component.
     */
    @Override
    public Money getPrice(boolean multByQuantity) {
        Money result = new Money(getComboLevelPrice());
        Stream<Money> componentPrices = Stream.of(this.components.values())
                .map(this::getComponentPriceAtSelectedLevel);
        Money priciesTotal = new Money();
        while (componentPrices.iterator().hasNext()) {
            priciesTotal = priciesTotal.plus(componentPrices.iterator().next());
        }

        result.plusAssign(priciesTotal);
        if (multByQuantity) {
            result.timesAssign(this.quantity);
        }
        return result;
    }

    /**
     * Components with no selected group are left out, so the list can be shorter than the
     * component count.
     */
    public List<CartComboItemGroup> getSelectedItemGroups() {
        return Stream.of(components.values())
                .map(CartComboComponent::getSelectedItemGroup)
                .filter(CartComboItem::isGroupPresent)
                .collect(Collectors.toList());
    }

    /**
     * Picks the level every selected group supports, trying 0, then 1, then 2. If none is shared
     * but each group offers 1 or 2, level 1 is used, and otherwise 0. With no selected groups
     * every flag stays true and 0 is returned. Groups with levels {1,2} and {2} give 2, {1} and
     * {2} give 1, and {0} and {1} give 0.
     */
    public Integer getSelectedLevel() {
        boolean allHaveZero = true;
        boolean allHaveOne = true;
        boolean allHaveTwo = true;
        boolean allHaveOneOrTwo = true;

        for (CartComboItemGroup itemGroup : getSelectedItemGroups()) {
            Set<Integer> levelSet = itemGroup.getSelectedLevels();
            if (!levelSet.contains(0)) {
                allHaveZero = false;
            }
            boolean hasOne = levelSet.contains(1);
            boolean hasTwo = levelSet.contains(2);

            if (!hasOne) {
                allHaveOne = false;
            }
            if (!hasTwo) {
                allHaveTwo = false;
            }
            if (!(hasOne || hasTwo)) {
                allHaveOneOrTwo = false;
            }
            // Once all four flags are false the answer is already 0, so the scan stops.
            if(!allHaveZero && !allHaveOne && !allHaveTwo && !allHaveOneOrTwo) {
                break;
            }
        }

        if (allHaveZero) {
            return 0;
        } else if (allHaveOne) {
            return 1;
        } else if (allHaveTwo) {
            return 2;
        } else if (allHaveOneOrTwo) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Components without a selected sales item, or whose item has a null id, are skipped.
     */
    public List<Integer> getSelectedSalesItemIds() {
        return Stream.of(this.components.values())
                .map(CartComboComponent::getSelectedSalesItem)
                .filter(CartComboItem::isSalesItemPresent)
                .map(NoloSalesItem::getSalesItemId)
                .filter(CartComboItem::isValuePresent)
                .collect(Collectors.toList());
    }

    public boolean isCombo() {
        return true;
    }

    /**
     * With no components, allMatch returns true.
     */
    public boolean meetsRequirements() {
        return Stream.of(components.values()).allMatch(CartComboComponent::meetsRequirements);
    }

    /**
     * Only the first component whose line item number equals the modifier's item line number is
     * tried. Its selected group's answer is returned even when false, and no match gives false.
     */
    public boolean removeMatchingModifier(NoloLineItemModifier modifier) {
        List<CartComboComponent> comboComponents = this.getComponents();
        int targetLineNumber = modifier.getItemLineNumber();
        for (CartComboComponent component : comboComponents) {
            if (component.getLineItemNumber() == targetLineNumber) {
                return component.getSelectedItemGroup().removeMatchingLineItemModifier(modifier);
            }
        }
        return false;
    }

    /**
     * Sets the same level on every component, in map order.
     */
    public void setSelectedLevel(int level) {
        Stream<CartComboComponent> pipeline = Stream.of(this.components.values());
        while (pipeline.iterator().hasNext()) {
            pipeline.iterator().next().setComponentLevel(level);
        }
    }
}
