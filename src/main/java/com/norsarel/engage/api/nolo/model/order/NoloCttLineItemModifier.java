/*
 * Represents a line-item modifier in its CTT form, forming a tree through its own modifiers list.
 * It can be built from explicit values, with the default action set to 0. It can also be copied
 * recursively from a NoloLineItemModifier, including that modifier's default action and every
 * nested modifier. Sequence and parent sequence numbers identify a modifier when NoloCttLineItem
 * removes matches.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NoloCttLineItemModifier {
    @SerializedName("ItemLineNumber") private int itemLineNumber;
    @SerializedName("SequenceNumber") private int sequenceNumber;
    @SerializedName("ParentSequenceNumber") private int parentSequenceNumber;
    @SerializedName("ItemOptionGroupId") private int itemOptionGroupId;
    @SerializedName("SalesItemOptionId") private int salesItemOptionId;
    @SerializedName("Quantity") public int quantity;
    @SerializedName("Action") public int action;
    @SerializedName("DefaultAction") private int defaultAction;
    @SerializedName("Modifiers") public List<NoloCttLineItemModifier> modifiers;

    public NoloCttLineItemModifier(int itemLineNumber, int sequenceNumber, int parentSequenceNumber,
                                    int itemOptionGroupId, int salesItemOptionId, int quantity, int action,
                                    List<NoloCttLineItemModifier> modifiers) {
        this.itemLineNumber = itemLineNumber;
        this.sequenceNumber = sequenceNumber;
        this.parentSequenceNumber = parentSequenceNumber;
        this.itemOptionGroupId = itemOptionGroupId;
        this.salesItemOptionId = salesItemOptionId;
        this.quantity = quantity;
        this.action = action;
        this.modifiers = modifiers;

        // The explicit constructor takes no default action, so it is always 0 here.
        this.defaultAction = 0;
   }

    public NoloCttLineItemModifier(NoloLineItemModifier lineItemModifier) {
        itemLineNumber = lineItemModifier.getItemLineNumber();
        sequenceNumber = lineItemModifier.getSequenceNumber();
        parentSequenceNumber = lineItemModifier.getParentSequenceNumber();
        itemOptionGroupId = lineItemModifier.getItemOptionGroupId();
        salesItemOptionId = lineItemModifier.getSalesItemOptionId();
        quantity = lineItemModifier.getQuantity();
        action = lineItemModifier.getAction();
        defaultAction = lineItemModifier.getDefaultAction();
        // A fresh list replaces any null source list, so the copy always has a non-null, mutable
        // child list.
        modifiers = new ArrayList<>();

        List<NoloLineItemModifier> lineItemModifiers = lineItemModifier.getModifiers();
        if (lineItemModifiers != null) {
            // Recursion copies the whole subtree, so the copy is as deep as the source tree.
            for (NoloLineItemModifier modifier : lineItemModifiers) {
                modifiers.add(new NoloCttLineItemModifier(modifier));
            }
        }
    }

    public int getAction() {
        return action;
    }

    public int getItemLineNumber() { return itemLineNumber; }

    /**
     * Looks only one level down, at the last child and not at a grandchild; without children it
     * returns this modifier's own number. Sequence 3 with children 4 and 7 returns 7.
     */
    public int getLastSequenceNumber() {
        List<NoloCttLineItemModifier> modifiers = getModifiers();
        if (modifiers != null && !modifiers.isEmpty()) {
            int lastModifierIndex = modifiers.size() - 1;
            return modifiers.get(lastModifierIndex).sequenceNumber;
        }

        return sequenceNumber;
    }

    public List<NoloCttLineItemModifier> getModifiers() {
        return modifiers;
    }

    public int getParentSequenceNumber() {
        return parentSequenceNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setModifiers(List<NoloCttLineItemModifier> modifiers) {
        this.modifiers = modifiers;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
