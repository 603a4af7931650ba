package com.norsarel.ao.core.model.cart;

import app.cart.predicates.ComboItemContainsFilter;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloComboComponent;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;
import com.norsarel.engage.api.nolo.model.order.NoloComboLineItemMapper;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItemModifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import androidx.core.util.Pair;

/**
 * Class representing a combo component in a cart.
 * <p>
 */
public class CartComboComponent {
    /**
     * Indicates whether or not the given item group contains the
     * given `comboItemId`.
     */
    public static boolean containsItem(int comboItemId, CartComboItemGroup itemGroup) {
        // Static helper in predicate form for filtering item groups.
        return itemGroup.doesContainItem(comboItemId);
    }

    /**
     * The base combo component this Cart object is mapped to
     */
    private NoloComboComponent baseComponent;

    /**
     * The combo item group selected.
     */
    private int selectedItemGroupId = -1;

    /**
     * The combo level this cart component resides at, impacting the overall
     * cart combo price.
     */
    private int componentComboLevel = 0;

    /**
     * The item groups in the combo component.
     */
    private LinkedHashMap<Integer, CartComboItemGroup> itemGroups;
    /**
     * The line item number associated with the configured combo item.
     */
    private int lineItemNumber;

    /**
     * Instantiates a new Cart combo component.
     *
     * @param baseComponent the base combo component
     * @param cartComboItemGroups the item groups
     * @param selectDefaultGroup indicates if default item group should be
     *         selected
     */
    public CartComboComponent(
        NoloComboComponent baseComponent,
        LinkedHashMap<Integer, CartComboItemGroup> cartComboItemGroups,
        boolean selectDefaultGroup) {

        this.baseComponent = baseComponent;
        itemGroups = cartComboItemGroups;

        // Select default item group if indicated
        if (selectDefaultGroup) {
            Collection<CartComboItemGroup> groups = itemGroups.values();

            // Picks the first default group in insertion order; if none is default, the id stays
            // -1.
            selectedItemGroupId =
                (Integer) Stream.of(groups)
                    .filter(CartComboItemGroup::isDefault)
                    .map(CartComboItemGroup::getItemGroupId)
                    .findFirst()
                    .orElse(-1);
        }
    }

    /**
     * Gets the combo component as a Nolo line item.
     *
     * @param lineNumber the line number
     * @param sequenceNumber the first modifier sequence number
     * @param menuItemId the menu item id
     * @param specialInstructions the special instructions
     * @param recipientName the recipient name
     * @return the line item, or null if no sales item is selected
     */
    public NoloCttLineItem getAsLineItem(int lineNumber, int sequenceNumber, int menuItemId,
        String specialInstructions, String recipientName) {
        NoloSalesItem selectedSalesItem = getSelectedSalesItem();

        if (selectedSalesItem != null) {
            // Assumes a selected group exists, which is guaranteed because a non-null selected
            // sales item comes only from the selected group.
            List<CartModifier> selectedCartModifiers =
                getSelectedItemGroup().getSelectedCartModifiers(false);
            // Create the list of modifiers for this combo component
            ArrayList<NoloCttLineItemModifier> modifiers = new ArrayList<>();

            for (CartModifier selectedModifier : selectedCartModifiers) {
                NoloCttLineItemModifier lineItemModifier =
                    selectedModifier.getAsLineItemModifier(lineNumber, sequenceNumber, 0);

                modifiers.add(lineItemModifier);
                // Advances the sequence so that the next modifier's numbers follow on from this
                // modifier's last sequence number.
                sequenceNumber = lineItemModifier.getLastSequenceNumber() + 1;
            }

            // A combo component line always has quantity 1.
            return new NoloCttLineItem(lineNumber, menuItemId,
                selectedSalesItem.getSalesItemId(), 1, specialInstructions, recipientName, modifiers);
        }

        return null;
    }

    /**
     * Gets the cart item group at the given `itemGroupId`.
     *
     * @param itemGroupId the item group ID
     * @return the cart combo item group
     */
    public CartComboItemGroup getCartItemGroup(int itemGroupId) {
        return itemGroups.get(itemGroupId);
    }

    /**
     * Gets the list of item groups as an ArrayList.
     *
     * @return the cart item groups
     */
    public List<CartComboItemGroup> getCartItemGroups() {
        // Returns a copy, so changes to the list do not affect itemGroups.
        return new ArrayList<CartComboItemGroup>(itemGroups.values());
    }

    /**
     * Gets component ID.
     *
     * @return the component id
     */
    public int getId() {
        return baseComponent.getComponentId();
    }

    /**
     * Gets number of item groups in the combo component.
     *
     * @return the number of item groups in the combo component
     */
    public int getItemGroupCount() {
        return itemGroups.size();
    }

    /**
     * Gets item group that contains the given `comboItemId`.
     *
     * @param comboItemId the combo item ID
     * @return the item group with item
     */
    public CartComboItemGroup getItemGroupWithItem(int comboItemId) {
        Collection<CartComboItemGroup> groups = itemGroups.values();

        // First matching group in insertion order, or null when none contains the item.
        return (CartComboItemGroup) Stream.of(groups)
            .filter(new ComboItemContainsFilter(comboItemId))
            .findFirst()
            .orElse(null);
    }

    /**
     * Gets the corresponding line item number for the configured combo
     *
     * @return the line item number
     */
    public int getLineItemNumber() {
        return this.lineItemNumber;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return baseComponent.getName();
    }

    /**
     * Gets the order info.
     *
     * @param comboLevel the combo level
     * @param lineItemNumber the line item number
     * @param seqNumber the sequence number
     * @param parentMenuItem the parent menu item
     * @return a tuple containing the line item and the associated line item-
     *         mapping
     */
    public Pair<NoloCttLineItem, NoloComboLineItemMapper> getOrderInfo(int comboLevel,
        int lineItemNumber,
        int seqNumber,
        NoloMenuItem parentMenuItem, String specialInstructions, String recipientName) {
        NoloSalesItem selectedSalesItem = getSelectedSalesItem();

        if (selectedSalesItem != null) {
            //Create the line item for this component
            NoloCttLineItem noloLineItem =
                getAsLineItem(lineItemNumber, seqNumber, parentMenuItem.getId(), specialInstructions, recipientName);

            //Create the line item mapping for this component
            NoloComboLineItemMapper lineItemMapping =
                new NoloComboLineItemMapper(
                    selectedSalesItem.getSalesItemId(),
                    comboLevel,
                    lineItemNumber,
                    parentMenuItem.getDisplayName());

            // Set only when a line item is produced; a component without a selection keeps its
            // previous number.
            this.lineItemNumber = lineItemNumber;

            return new Pair<>(noloLineItem, lineItemMapping);
        }

        return null;
    }

    /**
     * Gets selected item group.
     *
     * @return the selected item group
     */
    public CartComboItemGroup getSelectedItemGroup() {
        return itemGroups.get(selectedItemGroupId);
    }

    /**
     * Gets the selected item group id
     *
     * @return the selected item group id
     */
    public int getSelectedItemGroupId() {
        return selectedItemGroupId;
    }

    /**
     * Gets the selected price at the given combo level from the selected item
     * group.
     *
     * @param comboLevel the combo level to get the selected price at.
     * @return the selected price at combo level money
     */
    public Money getSelectedPriceAtComboLevel(int comboLevel) {
        CartComboItemGroup selectedItemGroup = getSelectedItemGroup();
        if (selectedItemGroup != null) {
            return selectedItemGroup.getSelectedPriceAtComboLevel(comboLevel);
        }
        // No selected group gives a zero price.
        return new Money();
    }

    /**
     * Gets the selected item.
     *
     * @return the selected item
     */
    public NoloSalesItem getSelectedSalesItem() {
        CartComboItemGroup selectedItemGroup = getSelectedItemGroup();
        if (selectedItemGroup != null) {
            return selectedItemGroup.getSelectedItem();
        }
        return null;
    }

    /**
     * Returns true if the requirements are met for this combo component (global +
     * selected group) and the requirements for the item group.
     *
     * @return true if all requirements are met, false otherwise
     */
    public boolean meetsRequirements() {
        CartComboItemGroup selectedItemGroup = getSelectedItemGroup();
        return selectedItemGroup != null && selectedItemGroup.meetsRequirements();
    }

    /**
     * Sets selected item group.
     *
     * @param itemGroupId the item group id
     */
    public void setSelectedItemGroupId(int itemGroupId) {
        selectedItemGroupId = itemGroupId;
        // Throws NullPointerException for an unknown group id, after the id has already been
        // stored. The new group inherits the current combo level.
        getCartItemGroup(itemGroupId).setSelectedLevel(componentComboLevel);
    }

    /**
     * Sets component level.
     *
     * @param comboLevel the combo level
     */
    public void setComponentLevel(Integer comboLevel) {
        componentComboLevel = comboLevel;

        // The level is pushed to the selected group only when one is chosen; a later
        // setSelectedItemGroupId applies the stored level instead.
        if (selectedItemGroupId >= 0) {
            // A non-negative id that is not in itemGroups makes this call throw.
            getSelectedItemGroup().setSelectedLevel(comboLevel);
        }
    }
}
