/*
 * Models one chosen modifier in a cart as a node in a tree: each CartModifier owns
 * CartModifierGroups keyed by group id, and each group in turn holds CartModifiers. Each node
 * carries its ancestor id path in parents, which is rewritten when it is attached to a parent.
 * Lookups walk down the tree by consuming one id per level. Prices are summed bottom-up from a
 * modifier's own price plus its groups' selected prices, then scaled by quantity.
 * getAsLineItemModifier turns the selected subtree into nested order line items, numbering them
 * depth-first.
 */
package com.norsarel.ao.core.model.cart;

import android.annotation.SuppressLint;

import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloDefaultOption;
import com.norsarel.engage.api.nolo.model.menu.NoloModifier;
import com.norsarel.engage.api.nolo.model.menu.NoloModifierModifierGroup;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItemModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.annimon.stream.Collectors;

@SuppressLint("UseSparseArrays")
public class CartModifier {

    /**
     * Child groups keyed by modifier group id; pricing and selection iterate in baseModifier's
     * group order, not in this map's order.
     */
    public HashMap<Integer, CartModifierGroup> cartModifierGroups;
    public NoloModifier baseModifier;
    public NoloDefaultOption defaultOption;
    /**
     * Ids from the root down to, but not including, this modifier; getIdPath appends this
     * modifier's own id.
     */
    public List<Long> parents;
    public Money price;
    public int quantity;
    public int level;
    /**
     * Set as a side effect of getAsLineItemModifier; removeMatchingLineItemModifier compares
     * against it, so it only means something after that call.
     */
    public int sequenceNumber;
    /**
     * Multiplier used by the group's weighted selection count: a modifier with weight 2 and
     * quantity 3 counts as 6 toward group minimums and maximums.
     */
    private int weight;

    /**
     * Leaves every field except the group map unset; createClone fills them in afterwards.
     */
    public CartModifier() {
        this.cartModifierGroups = new HashMap<>();
    }

    public CartModifier(NoloModifier baseModifier, NoloDefaultOption defaultOption, int level, Money price, int quantity, int weight, List<Long> parents) {
        this.baseModifier = baseModifier;
        this.defaultOption = defaultOption;
        this.parents = parents;
        this.price = price;
        this.quantity = quantity;
        this.cartModifierGroups = new HashMap<>();
        this.level = level;
        this.weight = weight;
    }


    public CartModifierGroup getCartModifierGroup(int group) {
        return cartModifierGroups.get(group);
    }

    /**
     * A leading id equal to this modifier's id is skipped; one remaining id is looked up here,
     * otherwise the first names a group here and the rest resolve through its modifiers. The path
     * must not be empty. Example: id 5 and path [5, 10, 20, 30] finds group 10, modifier 20 in it,
     * then group 30 under modifier 20.
     */
    public CartModifierGroup getCartModifierGroup(List<Integer> group) {
        if (group.get(0) == getId()) {
            group = group.subList(1, group.size());
        }
        if (group.size() == 1) {
            return getCartModifierGroup(group.get(0));
        } else {

            return getCartModifierGroup(group.get(0)).getNestedCartModifierGroup(group.subList(1, group.size()));
        }
    }

    private CartModifierGroup findCartModifierGroup(Integer modifierGroupId) {
        return cartModifierGroups.get(modifierGroupId);
    }

    public int getCartModifierGroupCount() {
        return cartModifierGroups.size();
    }

    /**
     * Groups come out in baseModifier's order; ids with no group here give null entries, which
     * meetsRequirements drops with isPresent.
     */
    public List<CartModifierGroup> getCartModifierGroupList() {
        return Stream.of(getCartModifierGroupIds()).map(this::findCartModifierGroup).collect(Collectors.toList());
    }

    /**
     * Falls back from display name to name to an empty string, so the result is never null.
     */
    public String getDisplayName() {
        if (baseModifier.getDisplayName() != null && !baseModifier.getDisplayName().isEmpty()) {
            return baseModifier.getDisplayName();
        } else if (baseModifier.getName() != null) {
            return baseModifier.getName();
        } else {
            return "";
        }
    }

    public int getId() {
        return baseModifier.getModifierId();
    }

    /**
     * The copy means adding to the returned list leaves parents unchanged.
     */
    public List<Long> getIdPath() {
        //Creates a "path"(list of "parent" ids) with to this modifier
        List<Long> idpath = new ArrayList<>(parents);
        idpath.add((long) getId());
        return idpath;
    }


    public List<Long> getParents() {
        return parents;
    }

    public void setParents(List<Long> parents) {
        this.parents = parents;
    }

    /**
     * A leading own id is dropped, then the first id picks a child group, which resolves the rest;
     * a path holding only this modifier's id gives null. Example: id 5 and path [5, 10, 20] gives
     * modifier 20 of group 10.
     */
    public CartModifier getNestedCartModifier(List<Long> modifier) {
        if (modifier.get(0) == getId()) {
            modifier = modifier.subList(1, modifier.size());
        }
        if (modifier.size() > 0) {
            return getCartModifierGroup(modifier.get(0).intValue()).getNestedCartModifier(modifier.subList(1, modifier.size()));
        }
        return null;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Starts from zero: the own price is skipped for a recipe option (reason 1), each child
     * group's selected price (free units already subtracted) is added, then the total is
     * multiplied by quantity. Example: price 1.00, one group selecting 0.50 and quantity 2 give
     * 3.00 with both flags set.
     */
    public Money getPrice(boolean isModifierGroupIncluded, boolean applyQuantity) {
        Money result = new Money();
        if (getDefaultReason() != 1) {
            result.plusAssign(price);
        }
        if (isModifierGroupIncluded) {
            for (Integer cartModifierGroupId : getCartModifierGroupIds()) {
                CartModifierGroup cartModifierGroup = cartModifierGroups.get(cartModifierGroupId);
                if (cartModifierGroup != null) {
                    Money cartModifierGroupPrice = cartModifierGroup.getSelectedPrice();
                    result.plusAssign(cartModifierGroupPrice);
                }
            }
        }
        if (applyQuantity) {
            result.timesAssign(getQuantity());
        }
        return result;
    }

    public int getDefaultQuantity() {
        return defaultOption == null ? 0 : defaultOption.getDefaultQuantity();
    }

    public int getDefaultReason() {
        return defaultOption == null ? 0 : defaultOption.getDefaultReason();
    }

    public boolean isRecipeOption() {
        return defaultOption != null && defaultOption.getDefaultReason() == 1;
    }

    /**
     * Returns an empty list without reading baseModifier when no groups are attached; otherwise it
     * returns baseModifier's ids in its order, including ids that have no entry in the map.
     */
    private List<Integer> getCartModifierGroupIds() {
        List<Integer> modifierGroups = new ArrayList<>();
        if (!cartModifierGroups.isEmpty()) {
            modifierGroups = Stream.of(baseModifier.getModifierModifierGroups())
                    .map(NoloModifierModifierGroup::getModifierGroupId)
                    .collect(Collectors.toList());
        }
        return modifierGroups;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Returns the first failing child group's result, or MODIFIER_VALID when all present groups
     * pass or there are none.
     */
    public Validity meetsRequirements() {
        return Stream.of(getCartModifierGroupList())
                .filter(CartModifier::isPresent)
                .map(CartModifierGroup::meetsRequirements)
                .filter(CartModifier::isInvalid)
                .findFirst()
                .orElse(Validity.MODIFIER_VALID);
    }

    public void addCartModifierGroups(List<CartModifierGroup> cartModifierGroupList) {
        Objects.requireNonNull(cartModifierGroupList);
        Iterator<CartModifierGroup> listCursor = cartModifierGroupList.iterator();
        while (listCursor.hasNext())
            addCartModifierGroup(listCursor.next());
    }

    /**
     * Rewrites the group's parents to this modifier's full path so that the group's getIdPath
     * extends this one; a group with the same id replaces the earlier one.
     */
    public void addCartModifierGroup(CartModifierGroup cartModifierGroup) {
        cartModifierGroup.parents = getIdPath(); //Update parents to this modifier's path

        cartModifierGroups.put(cartModifierGroup.getId(), cartModifierGroup);
    }


    /**
     * Negative quantities are ignored and the old value is kept.
     */
    public void setQuantity(int quantity) {
        if (quantity >= 0)
            this.quantity = quantity;
    }

    /**
     * Child groups are cloned recursively, while baseModifier, defaultOption, price and the
     * parents list are shared with the original.
     */
    public CartModifier createClone() {
        CartModifier clonedMod = new CartModifier();

        clonedMod.baseModifier = baseModifier;
        clonedMod.defaultOption = defaultOption;
        clonedMod.price = price;
        clonedMod.quantity = quantity;
        clonedMod.parents = parents;
        clonedMod.cartModifierGroups = new HashMap<>();

        if (cartModifierGroups != null) {
            for (Map.Entry<Integer, CartModifierGroup> entry : cartModifierGroups.entrySet()) {
                clonedMod.cartModifierGroups.put(entry.getKey(), entry.getValue().createClone());
            }
        }

        clonedMod.level = level;
        return clonedMod;
    }

    /**
     * Collects selected descendants group by group in baseModifier's order, passing the flags
     * straight to each group's getSelectedModifiers.
     */
    public List<CartModifier> getSelectedNestedCartModifiers(boolean recurse, boolean onlyQuantityChanged, boolean includeRecipeOptions) {
        List<CartModifier> cartModifierList = new ArrayList<>();
        if (cartModifierGroups != null) {
            for (Integer modifierGroupId : getCartModifierGroupIds()) {
                CartModifierGroup cartModifierGroup = cartModifierGroups.get(modifierGroupId);
                if (cartModifierGroup != null) {
                    cartModifierList.addAll(cartModifierGroup.getSelectedModifiers(recurse, onlyQuantityChanged, includeRecipeOptions));
                }
            }
        }
        return cartModifierList;
    }


    public static boolean isInvalid(Validity validity) {
        return !validity.isValid();
    }

    /**
     * Both *_VALID values count as valid; MODIFIER_INVALID marks a failing option and
     * MODIFIER_GROUP_INVALID a failing group count.
     */
    public enum Validity {
        MODIFIER_VALID, MODIFIER_GROUP_VALID, MODIFIER_GROUP_INVALID, MODIFIER_INVALID;

        public boolean isValid() {
            return this == MODIFIER_GROUP_VALID || this == MODIFIER_VALID;
        }
    }

    public static boolean isPresent(CartModifierGroup cartModifierGroup) {
        return cartModifierGroup != null;
    }

    /**
     * Children are chosen with onlyQuantityChanged set and recipe options excluded. Example: when
     * called with 4, a child without children gets 5 and reports 5 as its last, so the next child
     * gets 6. The parent id sent is the last entry of parents, which is the containing group's id,
     * so parents must be non-empty.
     */
    public NoloCttLineItemModifier getAsLineItemModifier(int itemSequenceNumber, int modifierSequenceNumber, int parentSequence) {
        NoloCttLineItemModifier modifier;
        // Child sequence numbers start just after this one; each child's numbers follow on from the
        // last sequence number the child before it reports.
        int remainingSequence = modifierSequenceNumber + 1;
        //A recipe option with quantity 0 is sent with quantity 1 and 2 in place of 0, without nested modifiers
        boolean showUpOnKitchenPrinterAsNo = getDefaultReason() == 1 && quantity == 0;

        // Stored so a later removal request can match this modifier by the number it was sent
        // with.
        this.sequenceNumber = modifierSequenceNumber;

        List<NoloCttLineItemModifier> modifiers = new ArrayList<>();

        if (!showUpOnKitchenPrinterAsNo) {
            for (CartModifier cartModifier : getSelectedNestedCartModifiers(false, true, false)) {
                NoloCttLineItemModifier modifierTemp = cartModifier.getAsLineItemModifier(itemSequenceNumber, remainingSequence, modifierSequenceNumber);
                modifiers.add(modifierTemp);
                remainingSequence = modifierTemp.getLastSequenceNumber() + 1;
            }
        }
        modifier = new NoloCttLineItemModifier(
                itemSequenceNumber, //itemSequenceNumber
                modifierSequenceNumber, //modifierSequenceNumber
                parentSequence, //parentSeqNumber
                parents.get(parents.size() - 1).intValue(),
                baseModifier.getModifierId(),
                showUpOnKitchenPrinterAsNo ? 1 : quantity,
                showUpOnKitchenPrinterAsNo ? 2 : 0,
                modifiers);
        return modifier;
    }
}
