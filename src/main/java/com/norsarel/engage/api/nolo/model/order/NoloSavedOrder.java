package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Represents a saved order / favorite.
 */
public class NoloSavedOrder {

  @SerializedName("SiteId")
  public int siteId;

  @SerializedName("MenuId")
  public int menuId;

  @SerializedName("OrderMode")
  public int orderMode;

  @SerializedName("SavedOrderId")
  public int savedOrderId;

  @SerializedName("OrderName")
  private String orderName;

  @SerializedName("LastModifiedTimestamp")
  public Calendar lastModifiedTimestamp;

  @SerializedName("TotalAmount")
  public BigDecimal totalAmount;

  @SerializedName("SpecialInstructions")
  public String specialInstructions;

  @SerializedName("DesignId")
  public int designId;

  @SerializedName("LineItems")
  public List<NoloLineItem> lineItems;

  @SerializedName("ComboItems")
  public List<NoloComboItem> comboItems;

  /**
   * Same rule as in NoloOrder: without combos the stored list is returned, possibly null.
   */
  public List<NoloLineItem> getALaCarteLineItems() {
    if (hasComboItems()) {

      // Gather all line item numbers from combo items
      List<Integer> selectedLineItemNumbers = new ArrayList<>();
      for (NoloComboItem comboItem : comboItems) {
        for (NoloComboLineItemMapper lineItemMapper : comboItem.getLineItemMappers()) {
          // Every line number claimed by any combo is collected before filtering.
          selectedLineItemNumbers.add(lineItemMapper.getLineItemNumber());
        }
      }

      // Copy line items that are not in the combo item line items
      List<NoloLineItem> aLaCarteLineItems = new ArrayList<>();
      // Throws if combos exist but lineItems is null.
      for (NoloLineItem myLineItem : lineItems) {
        if (!selectedLineItemNumbers.contains(myLineItem.getLineItemNumber())) {
          aLaCarteLineItems.add(myLineItem);
        }
      }
      return aLaCarteLineItems;
    } else {
      return lineItems;
    }
  }

  /**
   * Returns a new list of new combo objects so callers cannot change this saved order's combos;
   * the line item mappers are passed on as they are, not copied.
   */
  public List<NoloComboItem> getComboItems() {
    List<NoloComboItem> comboItemsClone = new ArrayList<>();
    // A null combo list gives an empty list, never null.
    if (comboItems != null) {
      for (NoloComboItem myComboItem : comboItems) {
        comboItemsClone.add(new NoloComboItem(myComboItem.getPromoId(), myComboItem.getPrice(), myComboItem.getLineItemMappers()));
      }
    }
    return comboItemsClone;
  }

  public int getDesignId() {
    return designId;
  }

  public Calendar getLastModifiedTimestamp() {
    return lastModifiedTimestamp;
  }

  /**
   * Gets user selected line item for a given line item number.
   *
   * @param lineItemNumber Uniquely identifies the line item in an order.
   * @return The line item matching the line item number
   */
  public NoloLineItem getLineItem(int lineItemNumber) {
    // Returns the first match, or null when none matches.
    for (NoloLineItem lineItem : lineItems) {
      if (lineItem.getLineItemNumber() == lineItemNumber) {
        return lineItem;
      }
    }
    return null;
  }

  public List<NoloLineItem> getLineItems() {
    return lineItems;
  }

  public int getMenuId() {
    return menuId;
  }

  public int getOrderMode() {
    return orderMode;
  }

  public String getOrderName() {
    return orderName;
  }

  public int getSavedOrderId() {
    return savedOrderId;
  }

  public int getSiteId() {
    return siteId;
  }

  public String getSpecialInstructions() {
    return specialInstructions;
  }

  public BigDecimal getTotalAmount() {
    return totalAmount;
  }

  /**
   * Method to check if this order has combo items.
   *
   * @return True if order has combo items, otherwise false.
   */
  public boolean hasComboItems() {
    return comboItems != null && !comboItems.isEmpty();
  }

}
