/*
 * Represents an order line item in the form sent with a NoloCttOrder. It is built either from
 * explicit values or by converting a NoloLineItem, whose modifier tree becomes
 * NoloCttLineItemModifier objects. Callers can then strip modifiers that match a list of
 * NoloLineItemModifier entries for this line, and read the first and last modifier sequence
 * numbers. Fields are public and also reachable through getters and setters.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoloCttLineItem {
    @SerializedName("SalesItemId") public int salesItemId;
    @SerializedName("MenuItemId") public int menuItemId;
    /**
     * Serialized as ItemLineNumber, while NoloLineItem writes LineItemNumber.
     */
    @SerializedName("ItemLineNumber") public int lineItemNumber;
    @SerializedName("Quantity") public int quantity;
    @SerializedName("SpecialInstructions") public String specialInstructions;
    @SerializedName("RecipientName") public String recipientName;
    @SerializedName("Modifiers") public List<NoloCttLineItemModifier> modifiers;

    public NoloCttLineItem(int lineItemNumber, int menuItemId, int saleItemId, int quantity, String specialInstructions,
                           String recipientName, List<NoloCttLineItemModifier> modifiers) {
        this.lineItemNumber = lineItemNumber;
        this.menuItemId = menuItemId;
        this.salesItemId = saleItemId;
        this.quantity = quantity;
        this.specialInstructions = specialInstructions;
        this.recipientName = recipientName;
        // The list is stored as given, not copied; the sequence-number getters treat null as
        // empty.
        this.modifiers = modifiers;
   }

    public NoloCttLineItem(NoloLineItem lineItem) {
        lineItemNumber = lineItem.getLineItemNumber();
        menuItemId = lineItem.getMenuItemId();
        salesItemId = lineItem.getSalesItemId();
        quantity = lineItem.getQuantity();
        specialInstructions = lineItem.getSpecialInstructions();
        recipientName = lineItem.getRecipientName();

        // Starts from a fresh list, so a null source list yields an empty, mutable modifier list
        // that removeMatchingModifiers can edit.
        modifiers = new ArrayList<>();
        List<NoloLineItemModifier> lineItemModifiers = lineItem.getModifiers();
        if (lineItemModifiers != null) {
            for (NoloLineItemModifier lineItemModifier : lineItemModifiers) {
                modifiers.add(new NoloCttLineItemModifier(lineItemModifier));
            }
        }
    }

    /**
     * Removes every top-level modifier whose sequence and parent sequence numbers both match;
     * nested modifiers are not searched. Removal goes through the iterator so the list can change
     * while it is walked.
     */
    private void removeMatchingModifier(NoloLineItemModifier modifier) {
        Iterator<NoloCttLineItemModifier> iterator = modifiers.iterator();
        while (iterator.hasNext()) {
            NoloCttLineItemModifier ncttlm = iterator.next();
            if (ncttlm.getSequenceNumber() == modifier.getSequenceNumber() &&
                    ncttlm.getParentSequenceNumber() == modifier.getParentSequenceNumber()) {
                iterator.remove();
            }
        }
    }

    /**
     * Sequence number of the first top-level modifier, or 0 when there are none.
     */
    public int getFirstSequenceNumber() {
        List<NoloCttLineItemModifier> modifiers = getModifiers();
        if (modifiers != null && !modifiers.isEmpty()) {
            return modifiers.get(0).getSequenceNumber();
        }

        return 0;
    }

    /**
     * Delegates to the last top-level modifier, which returns its last child's sequence number or
     * else its own. A last modifier with sequence 4 and children 5 and 6 gives 6.
     */
    public int getLastSequenceNumber() {
        List<NoloCttLineItemModifier> modifiers = getModifiers();
        if (modifiers != null && !modifiers.isEmpty()) {
            return modifiers.get(modifiers.size() - 1).getLastSequenceNumber();
        }

        return 0;
    }

    public int getLineItemNumber() { return lineItemNumber; }

    public int getMenuItemId() {
        return menuItemId;
    }

    public List<NoloCttLineItemModifier> getModifiers() {
        return modifiers;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public int getSalesItemId() {
        return salesItemId;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    /**
     * Only entries whose item line number equals this line's number are matched; entries for other
     * lines are skipped.
     */
    public void removeMatchingModifiers(List<NoloLineItemModifier> lineItemModifiers) {
        for (NoloLineItemModifier lineItemModifier : lineItemModifiers) {
            if (lineItemModifier.getItemLineNumber() == lineItemNumber) {
                removeMatchingModifier(lineItemModifier);
            }
        }
    }

    public void setMenuItemId(int menuItemId) {
        this.menuItemId = menuItemId;
    }

    public void setModifiers(List<NoloCttLineItemModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setSalesItemId(int salesItemId) {
        this.salesItemId = salesItemId;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

}
