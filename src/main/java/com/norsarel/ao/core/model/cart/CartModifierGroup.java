/*
 * Holds the options chosen within one modifier group, keyed by modifier id, and applies the
 * group's selection rules from baseModifierGroup: minimum and maximum item counts, per-option
 * limits, distinct-option limits and a number of free units. Counts are weighted by each
 * CartModifier's weight, and iteration follows baseModifierGroup's modifier id order. Pricing
 * assigns free units to the cheapest priced units first and subtracts them from the selected
 * total. Options are attached only through addCartModifier, which sets their parent path and
 * recomputes the selection type that setModifierQuantity depends on.
 */
package com.norsarel.ao.core.model.cart;

import android.annotation.SuppressLint;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloModifierGroup;
import com.norsarel.engage.api.nolo.model.order.NoloLineItemModifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.core.util.Pair;

@SuppressLint("UseSparseArrays")
public class CartModifierGroup {

    public NoloModifierGroup baseModifierGroup;
    /**
     * Options keyed by modifier id; private, so additions go through addCartModifier.
     */
    private HashMap<Integer, CartModifier> cartModifiers;
    public List<Long> parents;
    public int level;
    /**
     * Derived by setModifierSelectionType on each addCartModifier call; null until the first
     * option is added.
     */
    public ModifierSelectionType modifierSelectionType;

    /**
     * Starts with an empty base group and null parents; createClone overwrites both.
     */
    public CartModifierGroup() {
        this.baseModifierGroup = new NoloModifierGroup();
        this.cartModifiers = new HashMap<>();
    }

    public CartModifierGroup(NoloModifierGroup baseModifierGroup, int level, List<Long> parents) {
        this.baseModifierGroup = baseModifierGroup;
        this.parents = parents;
        this.level = level;
        this.cartModifiers = new HashMap<>();
    }

    public CartModifier getCartModifier(int modifier) {
        return cartModifiers.get(modifier);
    }

    private CartModifier findCartModifier(Integer modifierId) {
        return cartModifiers.get(modifierId);
    }

    /**
     * Follows baseModifierGroup's id order; ids without an option here yield null entries.
     */
    public List<CartModifier> getCartModifierList() {
        return Stream.of(baseModifierGroup.getModifierIds())
                .map(cartModifiers::get)
                .collect(Collectors.toList());
    }

    /**
     * With excludeFree and applyQuantity, one unit price is subtracted per free unit of this
     * option. Example: unit 1.00, quantity 3 and two free units give 3.00 - 2.00 = 1.00. With
     * excludeFree but not applyQuantity, the price is zero if any unit is free. The id must be
     * present, since the looked-up option is used without a check.
     */
    public Money getCartModifierPrice(int modifier, boolean isModifierGroupIncluded, boolean applyQuantity, boolean excludeFree) {
        CartModifier cartModifier = getCartModifier(modifier);
        Money price = cartModifier.getPrice(isModifierGroupIncluded, applyQuantity);
        if (excludeFree) {
            List<CartModifier> priceExcludedModifiers = getPriceExcludedModifiers();
            if (applyQuantity) {
                //Subtract the unit price once for every free occurrence of this modifier
                Money freePrice = cartModifier.getPrice(false, false);
                freePrice.timesAssign(Stream.of(priceExcludedModifiers).filter(other -> isSameModifier(cartModifier, other)).count());
                price.minusAssign(freePrice);
                return price;
            }
            if (priceExcludedModifiers.contains(cartModifier)) {
                return new Money(0.0);
            }
        }
        return price;
    }

    public int getId() {
        return baseModifierGroup.getModifierGroupId();
    }

    public List<Long> getIdPath() {
        //Creates a "path"(list of "parent" ids) with to this modifier group
        List<Long> idpath = new ArrayList<>(parents);
        idpath.add((long) getId());
        return idpath;
    }

    /**
     * The path starts with a modifier id of this group and then alternates group and modifier ids;
     * an empty path or a missing option at this level gives null. Example: [20, 30, 40] finds
     * modifier 20 here, group 30 under it, then modifier 40 in that group.
     */
    public CartModifier getNestedCartModifier(List<Long> modifier) {
        if (modifier.size() <= 0) {
            return null;
        }
        CartModifier nestedCartModifier = cartModifiers.get(modifier.get(0).intValue());
        if (modifier.size() == 1) {
            return nestedCartModifier;
        }
        if (nestedCartModifier != null) {
            return nestedCartModifier.getNestedCartModifier(modifier.subList(1, modifier.size()));
        }
        return null;
    }

    /**
     * The first id picks an option here and the rest is resolved by that option, so the list needs
     * at least two ids; a missing option gives null.
     */
    public CartModifierGroup getNestedCartModifierGroup(List<Integer> modifierGroups) {
        CartModifier cartModifier = cartModifiers.get(modifierGroups.get(0));
        if (cartModifier != null) {
            return cartModifier.getCartModifierGroup(modifierGroups.subList(1, modifierGroups.size()));
        }
        return null;
    }

    /**
     * False when the free allowance covers every chargeable unit, measured either as per-option
     * maximum times priced options or as the actual group maximum; each check applies only when
     * its limit is at least 1. Example: per-option maximum 2, three priced options and 6 free
     * units give 6 >= 6, so false.
     */
    public boolean supportsPricedItems() {
        int pricedItemCount = getPricedModifierCount();
        int maxWithoutCharge = getPerOptionMaximum() * pricedItemCount;
        int actualModifierGroupMax = getActualModifierGroupMaximum();
        int actualFreeModifiers = baseModifierGroup.getFreeModifiers();
        return (!(maxWithoutCharge >= 1 && actualFreeModifiers >= maxWithoutCharge) &&
                !(actualModifierGroupMax >= 1 && actualFreeModifiers >= actualModifierGroupMax));
    }

    /**
     * Counts options whose own unit price, without nested groups or quantity, is above zero.
     */
    private int getPricedModifierCount() {
        int pricedModifierCount = 0;
        for (int modifier = 0; modifier < cartModifiers.size(); modifier++) {
            CartModifier cartModifier = cartModifiers.get(baseModifierGroup.getModifierIds().get(modifier));
            if (cartModifier != null && cartModifier.getPrice(false, false).isGreaterThanZero()) {
                pricedModifierCount++;
            }
        }
        return pricedModifierCount;
    }

    public int getFreeCount() {
        return baseModifierGroup.getFreeModifiers();
    }

    public int getMinimumItems() {
        return baseModifierGroup.getMinimumItems();
    }

    public String getDisplayName() {
        String displayName = baseModifierGroup.getDisplayName();
        if (displayName == null || displayName.isEmpty()) {
            return baseModifierGroup.getName();
        } else {
            return baseModifierGroup.getDisplayName();
        }
    }

    public int getPerOptionMaximum() {
        return baseModifierGroup.getPerOptionMaximum();
    }

    private int getMaxDistinctOptions() {
        return baseModifierGroup.getMaxDistinctOptions();
    }

    /**
     * A configured maximum of 0 or below falls back to distinct options times per-option maximum.
     * Example: 0, 3 distinct and 2 per option give 6.
     */
    private int getMaximumItems() {
        int maximumItems = baseModifierGroup.getMaximumItems();
        if (maximumItems > 0) {
            return maximumItems;
        } else {
            return getMaxDistinctOptions() * getPerOptionMaximum();
        }
    }

    public int getPerOptionMinimum() {
        return baseModifierGroup.getPerOptionMinimum();
    }

    public int getLevel() {
        return level;
    }

    /**
     * Takes the tightest of the configured maximum, distinct options times per-option maximum and,
     * once options exist, option count times per-option maximum. Example: maximum 10, 4 distinct,
     * per-option 2 and 3 options give min(10, 8, 6) = 6.
     */
    public int getActualModifierGroupMaximum() {
        int perOptionMaximum = getPerOptionMaximum();
        int actualMaximum = Math.min(getMaximumItems(), getMaxDistinctOptions() * perOptionMaximum);
        int cartModifierCount = cartModifiers.size();
        if (cartModifierCount > 0) {
            actualMaximum = Math.min(actualMaximum, cartModifierCount * perOptionMaximum);
        }
        return actualMaximum;
    }

    public ModifierSelectionType getModifierSelectionType() {
        return modifierSelectionType;
    }

    /**
     * Exactly one required and one allowed gives a single choice; a per-option or group limit of
     * one gives on/off choices; anything else needs quantities.
     */
    private void setModifierSelectionType() {
        int minimumItems = getMinimumItems();
        int maxSelectable = getActualModifierGroupMaximum();
        if (minimumItems == 1 && maxSelectable == 1) {
            this.modifierSelectionType = ModifierSelectionType.RADIO_BUTTON;
        } else if (getPerOptionMaximum() == 1 || maxSelectable == 1) {
            this.modifierSelectionType = ModifierSelectionType.CHECKBOXES;
        } else {
            this.modifierSelectionType = ModifierSelectionType.QUANTITY;
        }
    }

    /**
     * Each option is cloned recursively; baseModifierGroup and parents are shared with the
     * original.
     */
    public CartModifierGroup createClone() {
        CartModifierGroup clonedModifierlist = new CartModifierGroup();

        clonedModifierlist.baseModifierGroup = baseModifierGroup;
        clonedModifierlist.level = level;
        clonedModifierlist.parents = parents;
        clonedModifierlist.modifierSelectionType = modifierSelectionType;
        clonedModifierlist.cartModifiers = new HashMap<>();

        if (cartModifiers != null) {
            for (Map.Entry<Integer, CartModifier> entry : cartModifiers.entrySet()) {
                clonedModifierlist.cartModifiers.put(entry.getKey(), entry.getValue().createClone());
            }
        }

        return clonedModifierlist;
    }

    /**
     * Null is ignored. The option's parents become this group's path, and the selection type is
     * recomputed because the option count feeds getActualModifierGroupMaximum; an option with the
     * same id replaces the earlier one.
     */
    public void addCartModifier(CartModifier modifier) {
        if (modifier != null) {
            modifier.setParents(getIdPath());
            cartModifiers.put(modifier.getId(), modifier);
            setModifierSelectionType();
        }
    }

    /**
     * In RADIO_BUTTON mode, options are cleared before the new quantity is set, so picking one
     * deselects the others; an unknown id still clears them. Negative quantities are ignored by
     * CartModifier.setQuantity.
     */
    public void setModifierQuantity(int modifier, int quantity) {
        if (getModifierSelectionType() == ModifierSelectionType.RADIO_BUTTON) {
            for (int i = 0; i < cartModifiers.size(); i++) {
                CartModifier tempModifier = cartModifiers.get(baseModifierGroup.getModifierIds().get(i));
                if (tempModifier != null) {
                    tempModifier.setQuantity(0);
                }
            }
        }

        CartModifier cartModifier = cartModifiers.get(modifier);
        if (cartModifier != null) {
            cartModifier.setQuantity(quantity);
        }
    }

    /**
     * A decrease applies only if the result stays at or above zero, and a change of 0 does
     * nothing. For increases, the group check compares the current weighted count with the
     * maximum, so with maximum 4 and 3 already counted, an increase of any size passes; the
     * per-option check uses the new quantity. Limits below 1 mean no limit.
     */
    public void adjustModifierQuantity(int modifier, int quantity) {
        CartModifier cartModifier = cartModifiers.get(modifier);
        if (cartModifier != null) {
            int newQuantity = cartModifier.getQuantity() + quantity;
            if (quantity < 0 && newQuantity >= 0) {
                //Decreasing Quantity
                cartModifier.setQuantity(newQuantity);
            } else if (quantity > 0) {
                //Checking max quantity and max selections for group
                int maxSelections = getMaximumItems();
                int selectedAmount = getSelectedCount(true);
                int maxQuantity = getPerOptionMaximum();
                //value used for comparison can -1 as -1 or 0 represents no limit
                boolean maxSelectionsSatisfied = (maxSelections < 1 || selectedAmount < maxSelections);
                boolean maxQuantitySatisfied = (maxQuantity < 1 || newQuantity <= maxQuantity);

                if (maxSelectionsSatisfied && maxQuantitySatisfied) {
                    cartModifier.setQuantity(newQuantity);
                }
            }
        }

    }

    /**
     * Each listed option is checked first: a missing option, one above the per-option maximum, or
     * a selected one whose nested groups fail returns MODIFIER_INVALID. Then the weighted count is
     * checked against the minimum and the maximums, and the distinct count against the distinct
     * limit; the first failure returns MODIFIER_GROUP_INVALID.
     */
    public CartModifier.Validity meetsRequirements() {

        for (Integer modifierId : baseModifierGroup.getModifierIds()) {
            CartModifier cartModifier = cartModifiers.get(modifierId);
            int perOptionMaximum = getPerOptionMaximum();
            if (cartModifier != null) {
                int quantity = cartModifier.getQuantity();

                if (quantity > perOptionMaximum) {
                    return CartModifier.Validity.MODIFIER_INVALID;
                }

                if (quantity > 0) {
                    if (!cartModifier.meetsRequirements().isValid()) {
                        return CartModifier.Validity.MODIFIER_INVALID;
                    }
                }
            } else {
                return CartModifier.Validity.MODIFIER_INVALID;
            }
        }



        int quantityWeight = getSelectedCount(true);
        int quantity = getSelectedCount(false);

        int minimumItems = getMinimumItems();
        int totalMax = getMaximumItems();
        int maxDistinct = getMaxDistinctOptions();

        if (quantityWeight < minimumItems) {
            return CartModifier.Validity.MODIFIER_GROUP_INVALID;
        }

        // A maximum below 1 means no limit for this check.
        if (totalMax >= 1 && quantityWeight > totalMax) {
            return CartModifier.Validity.MODIFIER_GROUP_INVALID;
        }

        if (quantity > maxDistinct) {
            return CartModifier.Validity.MODIFIER_GROUP_INVALID;
        }

        if (quantityWeight > getActualModifierGroupMaximum()) {
            return CartModifier.Validity.MODIFIER_GROUP_INVALID;
        }

        return CartModifier.Validity.MODIFIER_GROUP_VALID;
    }

    /**
     * Weighted mode sums weight times quantity; unweighted mode counts options with quantity above
     * zero. Example: weights 1 and 2 with quantities 3 and 1 give 5 weighted and 2 unweighted.
     */
    public int getSelectedCount(boolean addWeight) {
        int quantity = 0;

        for (Integer modifierId : baseModifierGroup.getModifierIds()) {
            CartModifier cartModifier = cartModifiers.get(modifierId);
            if (cartModifier != null) {
                if (addWeight) {
                    int cartModifierQuantity = cartModifier.getQuantity();
                    quantity += cartModifier.getWeight() * cartModifierQuantity;
                } else {
                    if (cartModifier.getQuantity() > 0) {
                        quantity += 1;
                    }
                }
            }
        }
        return quantity;
    }

    /**
     * The index is ignored, so flattenQuantity repeats the same pair once per unit.
     */
    public static Pair selectPair(Pair pair, Integer key) {
        return pair;
    }

    public static boolean isSameModifier(CartModifier modifier, CartModifier other) {
        return other.getId() == modifier.getId();
    }

    public static boolean hasPositivePrice(Pair pair) {
        return pair.second != null && (Double) pair.second > 0;
    }

    /**
     * Pairs an option with its own unit price as a double, without nested groups or quantity.
     */
    public static Pair toPricePair(CartModifier cartModifier1) {
        return new Pair<>(cartModifier1, cartModifier1.getPrice(false, false).getValue().doubleValue());
    }

    public static Double getPairValue(Pair pair) {
        return (Double) pair.second;
    }

    public static CartModifier getPairModifier(Pair pair) {
        return (CartModifier) pair.first;
    }

    public static boolean removeMatchingFromGroup(NoloLineItemModifier lineItemModifier, CartModifierGroup group) {
        return group.removeMatchingLineItemModifier(lineItemModifier);
    }

    /**
     * The number of free units is the lesser of the group's free count and the weighted selection
     * count. Example with weight 1: 2 free, A at 1.00 quantity 2 and B at 0.50 quantity 1 give [B,
     * A].
     */
    private List<CartModifier> getPriceExcludedModifiers() {
        int quantity = getSelectedCount(true);

        int freeModifiers = baseModifierGroup.getFreeModifiers();
        int free = Math.min(freeModifiers, quantity);
        //One entry per unit of each priced modifier, cheapest first
        Stream<Pair> pricedModifiers = Stream.of(getSelectedModifiers(false, false, false))
                .map(CartModifierGroup::toPricePair)
                .filter(CartModifierGroup::hasPositivePrice)
                .flatMap(this::flattenQuantity);

        return pricedModifiers.sortBy(CartModifierGroup::getPairValue)
                .limit(free)
                .map(CartModifierGroup::getPairModifier)
                .collect(Collectors.toList());
    }


    /**
     * True once the number of options with quantity above zero reaches the distinct limit; a limit
     * of 0 makes it true at once.
     */
    public boolean hasReachedDistinctMaximumSelections() {
        return getMaxDistinctOptions() <= getSelectedCount(false);
    }

    /**
     * A maximum of 0 or below never counts as reached.
     */
    public boolean hasReachedMaximumSelections() {
        int maxSelections = getActualModifierGroupMaximum();
        return maxSelections > 0 && maxSelections <= getSelectedCount(true);
    }

    /**
     * Walks options in baseModifierGroup's order. A normal option is listed when its quantity is
     * above zero. A recipe option is listed when it has nested selections, when
     * includeRecipeOptions is set and its quantity differs from the default, or when
     * onlyQuantityChanged is set and the quantity equals the default. Nested selections follow
     * their parent directly and are gathered only with recurse set and quantity above zero.
     */
    public List<CartModifier> getSelectedModifiers(boolean recurse, boolean onlyQuantityChanged, boolean includeRecipeOptions) {
        List<CartModifier> selected = new ArrayList<>();
        List<Integer> modifierIds = baseModifierGroup.getModifierIds();
        if (modifierIds != null) {
            for (Integer key : modifierIds) {
                CartModifier modifier = cartModifiers.get(key);
                if (modifier != null) {
                    int quantity = modifier.getQuantity();
                    List<CartModifier> nestedSelections = new ArrayList<>();
                    if (recurse && quantity > 0) {
                        nestedSelections = modifier.getSelectedNestedCartModifiers(true, onlyQuantityChanged, includeRecipeOptions);
                    }
                    boolean hasNestedSelections = nestedSelections.size() > 0;
                    boolean isRecipeOption = modifier.isRecipeOption();
                    boolean includeDisplayedOption = false;

                    //Recipe options are listed depending on whether their quantity differs from the default
                    if (isRecipeOption) {
                        boolean quantityChanged = quantity != modifier.getDefaultQuantity();
                        if ((includeRecipeOptions && quantityChanged) || (onlyQuantityChanged && !quantityChanged)) {
                            includeDisplayedOption = true;
                        }
                    }
                    if ((quantity > 0 && (!isRecipeOption || hasNestedSelections)) ||
                            (includeDisplayedOption)) {
                        selected.add(modifier);
                        selected.addAll(nestedSelections);
                    }
                }
            }
        }
        return selected;
    }

    public Money getSelectedPrice() {
        return getSelectedPrice(false);
    }

    /**
     * Adds each selected option's full price, with nested groups and quantity, then subtracts one
     * unit price per free unit unless ignoreFree is set. Example: A at 1.00 × 2 and B at 0.50 with
     * 2 free give 2.50 − 0.50 − 1.00 = 1.00.
     */
    public Money getSelectedPrice(boolean ignoreFree) {
        Money total = new Money();
        List<CartModifier> priceList = getSelectedModifiers(false, false, false);
        for (CartModifier selectedModifier : priceList) {
            total.plusAssign(selectedModifier.getPrice(true, true));
        }
        if (!ignoreFree) {
            List<CartModifier> priceExcluded = getPriceExcludedModifiers();
            for (CartModifier modifier : priceExcluded) {
                total.minusAssign(modifier.getPrice(false, false));
            }
        }
        return total;
    }

    /**
     * NONE when there are no free units or no priced options; ALL when the free count covers the
     * actual maximum.
     */
    public FreeModifierState hasFreeModifiers() {
        int numFreeModifiers = this.baseModifierGroup.getFreeModifiers();
        if (numFreeModifiers > 0 && getPricedModifierCount() > 0) {
            if (numFreeModifiers >= getActualModifierGroupMaximum()) {
                return FreeModifierState.ALL;
            }
            return FreeModifierState.SOME;
        }
        return FreeModifierState.NONE;
    }

    /**
     * Free units not yet taken by priced selections, never negative. Example: 3 free with 1 priced
     * unit selected gives 2.
     */
    public int getFreeModifierCountRemaining() {
        int freeModifiers = baseModifierGroup.getFreeModifiers();
        if (freeModifiers == 0) {
            return 0;
        }
        int size = getPriceExcludedModifiers().size();
        return size < freeModifiers ? freeModifiers - size : 0;
    }

    /**
     * Expands a priced option into one entry per unit, so quantity 3 yields three entries.
     */
    private Stream<Pair> flattenQuantity(Pair pair) {
        if (pair.first != null)
            return Stream.range(0, ((CartModifier) pair.first).getQuantity()).map(index -> selectPair(pair, index));
        return null;
    }

    /**
     * Clears the option here when the group id and option id match and its sequence number equals
     * the one sent. Otherwise, for a child line item, it searches the groups under each selected
     * option with quantity above zero; the first match ends the search, and if this group then
     * fails its requirements, that parent option is cleared as well.
     */
    public boolean removeMatchingLineItemModifier(NoloLineItemModifier lineItemModifier) {
        if (lineItemModifier.getItemOptionGroupId() == getId()) {
            int optionId = lineItemModifier.getSalesItemOptionId();
            CartModifier modifier = cartModifiers.get(optionId);
            if (modifier != null && modifier.getSequenceNumber() == lineItemModifier.getSequenceNumber()) {
                modifier.setQuantity(0);
                return true;
            }
        }
        if (lineItemModifier.getParentSequenceNumber() > 0) {
            List<CartModifier> modifiers = getSelectedModifiers(false, true, true);
            for (CartModifier cartModifier : modifiers) {
                if (cartModifier.getQuantity() > 0) {
                    Stream<CartModifierGroup> groups = Stream.of(cartModifier.getCartModifierGroupList());
                    if (groups.anyMatch(group -> removeMatchingFromGroup(lineItemModifier, group))) {
                        if (!meetsRequirements().isValid()) {
                            cartModifier.setQuantity(0);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public enum FreeModifierState {
        NONE, ALL, SOME
    }

    public enum ModifierSelectionType {
        CHECKBOXES, RADIO_BUTTON, QUANTITY
    }
}
