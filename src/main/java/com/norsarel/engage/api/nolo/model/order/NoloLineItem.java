/*
 * Describes an order line item read from or written to JSON by Gson, with item ids, name,
 * quantity, prices, instructions and a list of NoloLineItemModifier. There is a no-argument
 * constructor and a field constructor that sets everything but the prices. NoloCttLineItem reads
 * the ids, quantity, instructions, recipient and modifiers from it to build its own form.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class NoloLineItem {

    /**
     * Reads either LineItemNumber or ItemLineNumber, and writes LineItemNumber.
     */
    @SerializedName(value = "LineItemNumber", alternate = "ItemLineNumber") public int lineItemNumber;

    @SerializedName("MenuItemId") public int menuItemId;

    @SerializedName("SalesItemId") public int salesItemId;

    /**
     * Carried here but not copied into NoloCttLineItem.
     */
    @SerializedName("PosItemId") public int posItemId;

    @SerializedName("Name") public String name;

    @SerializedName("Quantity") public int quantity;

    /**
     * Neither price is set by a constructor, so both stay null until a setter or deserialization
     * fills them.
     */
    @SerializedName("UnitPrice") public BigDecimal unitPrice;

    @SerializedName("ExtendedPrice") public BigDecimal extendedPrice;

    @SerializedName("SpecialInstructions") public String specialInstructions;

    @SerializedName("RecipientName") public String recipientName;

    /**
     * May be null; NoloCttLineItem then treats it as no modifiers.
     */
    @SerializedName("Modifiers") public List<NoloLineItemModifier> modifiers;

    public BigDecimal getExtendedPrice() { return extendedPrice; }

    public int getLineItemNumber() {
        return lineItemNumber;
    }

    public int getMenuItemId() {
        return menuItemId;
    }

    public List<NoloLineItemModifier> getModifiers() {
        return modifiers;
    }

    public String getName() {
        return name;
    }

    public int getPosItemId() {
        return posItemId;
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

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setExtendedPrice(BigDecimal extendedPrice) { this.extendedPrice = extendedPrice; }

    public void setLineItemNumber(int lineItemNumber) { this.lineItemNumber = lineItemNumber; }

    public void setMenuItemId(int menuItemId) { this.menuItemId = menuItemId; }

    public void setModifiers(List<NoloLineItemModifier> modifiers) { this.modifiers = modifiers; }

    public void setName(String name) { this.name = name; }

    public void setPosItemId(int posItemId) { this.posItemId = posItemId; }

    public void setQuantity(int quantity) { this.quantity = quantity; }

    public void setRecipientName(String recipientName) { this.recipientName = recipientName; }

    public void setSalesItemId(int salesItemId) { this.salesItemId = salesItemId; }

    public void setSpecialInstructions(String specialInstructions) { this.specialInstructions = specialInstructions; }

    public void setUnitPrice(BigDecimal unitPrice) { this.unitPrice = unitPrice; }

    /**
     * Leaves every field at its Java default: zero, false or null.
     */
    public NoloLineItem() { }

    public NoloLineItem(int lineItemNumber, int menuItemId, int salesItemId, int posItemId, String name, int quantity, String specialInstructions,
                 String recipientName, List<NoloLineItemModifier> modifiers) {
        this.lineItemNumber = lineItemNumber;
        this.menuItemId = menuItemId;
        this.salesItemId = salesItemId;
        this.posItemId = posItemId;
        this.name = name;
        this.quantity = quantity;
        this.specialInstructions = specialInstructions;
        this.recipientName = recipientName;
        // The modifier list is stored as given, not copied.
        this.modifiers = modifiers;
    }
}
