package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * Represents a modifier in the Nolo API.
 * Modifiers are add-ons for menu items granting customization.
 */
public class NoloLineItemModifier {

  /**
   * Each field maps to the JSON key in its SerializedName annotation, so renaming a field is safe
   * but changing the key string breaks the wire format.
   */
  @SerializedName("ItemLineNumber")
  public int itemLineNumber;

  @SerializedName("SequenceNumber")
  public int sequenceNumber;

  /**
   * Links this modifier to the sequence number of the modifier it hangs under, which is how the
   * nested Modifiers lists relate to each other.
   */
  @SerializedName("ParentSequenceNumber")
  public int parentSequenceNumber;

  @SerializedName("ItemOptionGroupId")
  public int itemOptionGroupId;

  @SerializedName("SalesItemOptionId")
  public int salesItemOptionId;

  @SerializedName("PosModifierId")
  public int posModifierId;

  @SerializedName("Name")
  public String name;

  @SerializedName("Quantity")
  public int quantity;

  @SerializedName("Action")
  public int action;

  @SerializedName("DefaultAction")
  public int defaultAction;

  /**
   * Held as a long while setPosModifierGroupId takes an int, so values set through the setter are
   * limited to the int range.
   */
  @SerializedName("PosModifierGroupId")
  public long posModifierGroupId;

  /**
   * Prices are BigDecimal and stay null unless the JSON supplies them or a setter is called; this
   * constructor never sets them.
   */
  @SerializedName("UnitPrice")
  public BigDecimal unitPrice;

  @SerializedName("ExtendedPrice")
  public BigDecimal extendedPrice;

  /**
   * Nested modifiers of the same type, so the tree can be any depth and may be null when the JSON
   * omits the key.
   */
  @SerializedName("Modifiers")
  public List<NoloLineItemModifier> modifiers;

  /**
   * Kept for Gson, which needs a way to create the object before filling fields from JSON.
   */
  public NoloLineItemModifier() {
    //constructor for Gson serialization
  }

  /**
   * Constructor for modifier in line item.
   *
   * @param itemLineNumber       Uniquely identifies the line that
   *                             this modifier is applied to in the order
   * @param sequenceNumber       The sequence number of this modifier.
   * @param parentSequenceNumber The parent's sequence number.
   * @param itemOptionGroupId    The item option group id.
   * @param salesItemOptionId    The sales item option id.
   * @param name                 The description.
   * @param quantity             The quantity ordered.
   * @param action               The action applied to this modifier.
   * @param modifiers            A list of modifiers associated with the parent sales item modifier
   */
  public NoloLineItemModifier(int itemLineNumber, int sequenceNumber, int parentSequenceNumber,
      int itemOptionGroupId, int salesItemOptionId, String name, int quantity, int action, List<NoloLineItemModifier> modifiers) {

    this.itemLineNumber = itemLineNumber;
    this.sequenceNumber = sequenceNumber;
    this.parentSequenceNumber = parentSequenceNumber;
    this.itemOptionGroupId = itemOptionGroupId;
    this.salesItemOptionId = salesItemOptionId;
    this.name = name;
    this.quantity = quantity;
    this.action = action;
    this.modifiers = modifiers;

    // A modifier built in code always starts with default action 0, whatever action is passed.
    this.defaultAction = 0;
  }

  public int getAction() {
    return action;
  }

  public int getDefaultAction() {
    return defaultAction;
  }

  public BigDecimal getExtendedPrice() {
    return extendedPrice;
  }

  public int getItemLineNumber() {
    return itemLineNumber;
  }

  public int getItemOptionGroupId() {
    return itemOptionGroupId;
  }

  public List<NoloLineItemModifier> getModifiers() {
    return modifiers;
  }

  public String getName() {
    return name;
  }

  public int getParentSequenceNumber() {
    return parentSequenceNumber;
  }

  public long getPosModifierGroupId() {
    return posModifierGroupId;
  }

  public int getPosModifierId() {
    return posModifierId;
  }

  public int getQuantity() {
    return quantity;
  }

  public int getSalesItemOptionId() {
    return salesItemOptionId;
  }

  public int getSequenceNumber() {
    return sequenceNumber;
  }

  public BigDecimal getUnitPrice() {
    return unitPrice;
  }

  public void setAction(int action) {
    this.action = action;
  }

  public void setDefaultAction(int defaultAction) {
    this.defaultAction = defaultAction;
  }

  public void setExtendedPrice(BigDecimal extendedPrice) {
    this.extendedPrice = extendedPrice;
  }

  public void setItemLineNumber(int itemLineNumber) {
    this.itemLineNumber = itemLineNumber;
  }

  public void setItemOptionGroupId(int itemOptionGroupId) {
    this.itemOptionGroupId = itemOptionGroupId;
  }

  /**
   * The list is stored by reference, so later changes to it by the caller show up in this
   * modifier.
   */
  public void setModifiers(List<NoloLineItemModifier> modifiers) {
    this.modifiers = modifiers;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setParentSequenceNumber(int parentSequenceNumber) {
    this.parentSequenceNumber = parentSequenceNumber;
  }

  /**
   * Takes an int although the field is a long, so group ids beyond the int range cannot be set
   * here.
   */
  public void setPosModifierGroupId(int posModifierGroupId) {
    this.posModifierGroupId = posModifierGroupId;
  }

  public void setPosModifierId(int posModifierId) {
    this.posModifierId = posModifierId;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }

  public void setSalesItemOptionId(int salesItemOptionId) {
    this.salesItemOptionId = salesItemOptionId;
  }

  public void setSequenceNumber(int sequenceNumber) {
    this.sequenceNumber = sequenceNumber;
  }

  public void setUnitPrice(BigDecimal unitPrice) {
    this.unitPrice = unitPrice;
  }
}
