/*
 * Holds one order as exchanged in JSON through Gson, with each field bound to its wire key by
 * @SerializedName. Most members are plain accessors. The logic lies in getALaCarteLineItems, which
 * uses hasComboItems and the combo items' line item mappers to split off the line items that no
 * combo claims, and in getLineItem, which looks up a line item by its number. Several fields, such
 * as orderNumber, promiseDateTime, submitMessage, balanceDueAmount, compName, creationDateTime and
 * comboItems, have no setter and get values only from deserialization or direct public field
 * access.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Represents an order in the Nolo API.
 */
public class NoloOrder {

  @SerializedName("SiteId")
  public int siteId;

  @SerializedName("MenuId")
  public int menuId;

  @SerializedName("CustomerAddressForOrder")
  public NoloCustomerAddress customerAddress;

  @SerializedName("SpecialInstructions")
  public String specialInstructions;

  @SerializedName("Customer")
  public NoloOrderCustomer customer;

  @SerializedName("OrderId")
  public int orderId;

  @SerializedName("OrderMode")
  public int orderMode;

  /**
   * Calendar values are produced by whatever Gson instance parses this model; the class itself
   * does no date conversion.
   */
  @SerializedName("CreationDateTime")
  public Calendar creationDateTime;

  @SerializedName("LastModifiedTimestamp")
  public Calendar lastModifiedTimestamp;

  @SerializedName("Status")
  public int status;

  @SerializedName("PaymentMode")
  public int paymentMode;

  @SerializedName("Destination")
  public int destination;

  @SerializedName("DeliveryFeeAmount")
  public BigDecimal deliveryFeeAmount;

  /**
   * The JSON key differs from the field name, so the field can be renamed freely but the
   * annotation string must stay as the server sends it.
   */
  @SerializedName("HumanReadableSubmitOrderNumber")
  public int orderNumber;

  @SerializedName("ReferenceNumber")
  public int referenceNumber;

  @SerializedName("PromiseDateTime")
  public Calendar promiseDateTime;

  @SerializedName("SubmitMessage")
  public String submitMessage;

  @SerializedName("SubTotalAmount")
  public BigDecimal subTotalAmount;

  @SerializedName("TaxAmount")
  public BigDecimal taxAmount;

  /**
   * Unlike the other fields this one is private, so outside code goes through getTipAmount and
   * setTipAmount; Gson still fills it, as it reads and writes fields by reflection.
   */
  @SerializedName("TipAmount")
  private BigDecimal tipAmount;

  @SerializedName("CompName")
  public String compName;

  @SerializedName("CompValue")
  public BigDecimal compValue;

  @SerializedName("TotalAmount")
  public BigDecimal totalAmount;

  /**
   * Has no getter or setter; code reads it through the public field.
   */
  @SerializedName("BalanceDueAmount")
  public BigDecimal balanceDueAmount;

  @SerializedName("LoyaltyCardNumber")
  public String loyaltyCardNumber;

  @SerializedName("DesignId")
  public int designId;

  /**
   * Line items and combo items are linked only by line item numbers: each combo's mappers name
   * numbers that match items in this list.
   */
  @SerializedName("LineItems")
  public List<NoloLineItem> lineItems;

  @SerializedName("ComboItems")
  public List<NoloComboItem> comboItems;

  /**
   * Returns the line items that are not part of any combo. Example: line items numbered 1, 2 and 3
   * with one combo whose mappers point at 1 and 3 yield a new list holding only item 2. With
   * combos present, a null lineItems list makes the loop below throw NullPointerException.
   */
  public List<NoloLineItem> getALaCarteLineItems() {
    if (hasComboItems()) {

      // Gather all line item numbers from combo items
      List<Integer> selectedLineItemNumbers = new ArrayList<>();
      // Numbers may repeat across combos; duplicates do no harm since the list is only tested with
      // contains.
      for (NoloComboItem comboItem : comboItems) {
        for (NoloComboLineItemMapper lineItemMapper : comboItem.getLineItemMappers()) {
          selectedLineItemNumbers.add(lineItemMapper.getLineItemNumber());
        }
      }

      // Copy line items that are not in the combo item line items
      List<NoloLineItem> aLaCarteLineItems = new ArrayList<>();
      for (NoloLineItem myLineItem : lineItems) {
        // contains compares boxed Integers with equals, so matching is by value; each check scans
        // the whole list, so the cost grows with items times mapped numbers.
        if (!selectedLineItemNumbers.contains(myLineItem.getLineItemNumber())) {
          aLaCarteLineItems.add(myLineItem);
        }
      }
      return aLaCarteLineItems;
    } else {
      // Without combos the field itself is returned, not a copy, so it may be null and changes to
      // the returned list change this order.
      return lineItems;
    }
  }

  public List<NoloComboItem> getComboItems() {
    return comboItems;
  }

  public String getCompName() {
    return compName;
  }

  public BigDecimal getCompValue() {
    return compValue;
  }

  public Calendar getCreationDateTime() {
    return creationDateTime;
  }

  public NoloOrderCustomer getCustomer() {
    return customer;
  }

  public NoloCustomerAddress getCustomerAddress() {
    return customerAddress;
  }

  public BigDecimal getDeliveryFeeAmount() {
    return deliveryFeeAmount;
  }

  public int getDesignId() {
    return designId;
  }

  public int getDestination() {
    return destination;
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
    // Linear search that returns the first item with the given number, or null when none matches;
    // a null lineItems list throws NullPointerException.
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

  public String getLoyaltyCardNumber() {
    return loyaltyCardNumber;
  }

  public int getMenuId() {
    return menuId;
  }

  public int getOrderId() {
    return orderId;
  }

  public int getOrderMode() {
    return orderMode;
  }

  public int getOrderNumber() {
    return orderNumber;
  }

  public int getPaymentMode() {
    return paymentMode;
  }

  public Calendar getPromiseDateTime() {
    return promiseDateTime;
  }

  public int getReferenceNumber() {
    return referenceNumber;
  }

  public int getSiteId() {
    return siteId;
  }

  public String getSpecialInstructions() {
    return specialInstructions;
  }

  public int getStatus() {
    return status;
  }

  public BigDecimal getSubTotalAmount() {
    return subTotalAmount;
  }

  public String getSubmitMessage() {
    return submitMessage;
  }

  public BigDecimal getTaxAmount() {
    return taxAmount;
  }

  public BigDecimal getTipAmount() {
    return tipAmount;
  }

  public BigDecimal getTotalAmount() {
    return totalAmount;
  }

  /**
   * Method to check if this order has combo items
   *
   * @return True if order has combo items, otherwise false.
   */
  public boolean hasComboItems() {
    // A null list and an empty list both count as having no combos.
    return comboItems != null && !comboItems.isEmpty();
  }

  public void setCompValue(BigDecimal compValue) {
    this.compValue = compValue;
  }

  public void setCustomer(NoloOrderCustomer customer) {
    this.customer = customer;
  }

  public void setCustomerAddress(NoloCustomerAddress customerAddress) {
    this.customerAddress = customerAddress;
  }

  public void setDeliveryFeeAmount(BigDecimal deliveryFeeAmount) {
    this.deliveryFeeAmount = deliveryFeeAmount;
  }

  public void setDesignId(int designId) {
    this.designId = designId;
  }

  public void setDestination(int destination) {
    this.destination = destination;
  }

  public void setLastModifiedTimestamp(Calendar lastModifiedTimestamp) {
    this.lastModifiedTimestamp = lastModifiedTimestamp;
  }

  public void setLineItems(List<NoloLineItem> lineItems) {
    this.lineItems = lineItems;
  }

  public void setLoyaltyCardNumber(String loyaltyCardNumber) {
    this.loyaltyCardNumber = loyaltyCardNumber;
  }

  public void setMenuId(int menuId) {
    this.menuId = menuId;
  }

  public void setOrderId(int orderId) {
    this.orderId = orderId;
  }

  public void setOrderMode(int orderMode) {
    this.orderMode = orderMode;
  }

  public void setPaymentMode(int paymentMode) {
    this.paymentMode = paymentMode;
  }

  public void setReferenceNumber(int referenceNumber) {
    this.referenceNumber = referenceNumber;
  }

  public void setSiteId(int siteId) {
    this.siteId = siteId;
  }

  public void setSpecialInstructions(String specialInstructions) {
    this.specialInstructions = specialInstructions;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setSubTotalAmount(BigDecimal subTotalAmount) {
    this.subTotalAmount = subTotalAmount;
  }

  public void setTaxAmount(BigDecimal taxAmount) {
    this.taxAmount = taxAmount;
  }

  public void setTipAmount(BigDecimal tipAmount) {
    this.tipAmount = tipAmount;
  }

  public void setTotalAmount(BigDecimal totalAmount) {
    this.totalAmount = totalAmount;
  }

}
