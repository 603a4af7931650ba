/*
 * Holds an order in the form Gson serializes for submission, with line items as NoloCttLineItem
 * and combos as NoloComboItem. One constructor takes each value and clamps a negative order id to
 * 0 and a negative order mode to 1. The other converts a NoloOrder, copying its fields and
 * converting each line item, without clamping. Both set order source to 1 and payment mode and
 * destination to 0, and take the quote id and manual-release flag from the caller.
 */
package com.norsarel.engage.api.nolo.model.order;

import com.google.gson.annotations.SerializedName;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public class NoloCttOrder {

    @SerializedName("OrderId") public int orderId;
    @SerializedName("SiteId") public int siteId;
    @SerializedName("DesignId") private int designId;
    @SerializedName("MenuId") public int menuId;
    @SerializedName("OrderSource") private int orderSource;
    @SerializedName("Customer") public NoloOrderCustomer customer;
    @SerializedName("CustomerAddressForOrder") private NoloCustomerAddress customerAddress;
    @SerializedName("PaymentMode") private int paymentMode;
    @SerializedName("OrderMode") public int orderMode;
    @SerializedName("Destination") public int destination;
    @SerializedName("ShouldManualRelease") private boolean shouldManualRelease;
    @SerializedName("LoyaltyNumber") public String loyaltyNumber;
    @SerializedName("PromiseDateTime") private Calendar promiseDateTime;
    @SerializedName("SpecialInstructions") public String specialInstructions;
    @SerializedName("LineItems") public List<NoloCttLineItem> lineItems;
    @SerializedName("ComboItems") public List<NoloComboItem> comboItems;
    @SerializedName("ReferenceNumber") public Integer referenceNumber;
    /**
     * Serialized as QuoteId and set only through the constructors; there is no getter or setter.
     */
    @SerializedName("QuoteId") private String deliveryQuoteId;

    public NoloCttOrder(int orderId, int siteId, int designId, int menuId, NoloOrderCustomer customer,
                        NoloCustomerAddress customerAddress, int orderMode, Calendar promiseDateTime, boolean shouldManualRelease,
                        List<NoloCttLineItem> lineItems, List<NoloComboItem> comboItems, String specialInstructions,
                        String deliveryQuoteId, Integer referenceNumber) {
        // A negative order id becomes 0, so -1 gives 0, while 0 and positive ids pass through.
        this.orderId = Math.max(orderId, 0);
        this.siteId = siteId;
        this.designId = designId;
        this.menuId = menuId;
        this.orderSource = 1;
        this.customer = customer;
        this.customerAddress = customerAddress;

        this.paymentMode = 0;
        // A negative mode becomes 1, so -3 gives 1; 0 stays 0.
        this.orderMode = orderMode < 0 ? 1 : orderMode;
        this.destination = 0;
        this.promiseDateTime = promiseDateTime;
        this.shouldManualRelease = shouldManualRelease;

        // Line items are copied into a new list, but combo items keep the caller's list, so later
        // changes to that list show here.
        this.lineItems = new ArrayList<>(lineItems);
        this.comboItems = comboItems;
        this.specialInstructions = specialInstructions;

        this.deliveryQuoteId = deliveryQuoteId;
        this.referenceNumber = referenceNumber;
    }

    public NoloCttOrder(NoloOrder order, String deliveryQuoteId, boolean shouldManualRelease) {
        List<NoloCttLineItem> ncttLineItems = new ArrayList<>();
        // Each NoloLineItem is converted together with its modifiers, giving this order its own
        // line item objects.
        for (NoloLineItem lineItem : order.getLineItems()) {
            ncttLineItems.add(new NoloCttLineItem(lineItem));
        }

        orderId = order.getOrderId();
        siteId = order.getSiteId();
        designId = order.getDesignId();
        menuId = order.getMenuId();
        orderSource = 1;
        customer = order.getCustomer();
        customerAddress = order.getCustomerAddress();

        paymentMode = 0;
        // Unlike the other constructor, the order id and mode are used as they are, without
        // clamping.
        orderMode = order.getOrderMode();
        destination = 0;
        promiseDateTime = order.getPromiseDateTime();
        this.shouldManualRelease = shouldManualRelease;

        lineItems = ncttLineItems;
        // Stored as returned by the order, with no copy made here.
        comboItems = order.getComboItems();
        specialInstructions = order.getSpecialInstructions();

        this.deliveryQuoteId = deliveryQuoteId;
        referenceNumber = order.getReferenceNumber();
    }

    public List<NoloComboItem> getComboItems() { return comboItems; }

    public NoloOrderCustomer getCustomer() { return customer; }

    public int getDestination() {
        return destination;
    }

    public List<NoloCttLineItem> getLineItems() {
        return lineItems;
    }

    public String getLoyaltyNumber() {
        return loyaltyNumber;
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

    public int getPaymentMode() {
        return paymentMode;
    }

    public Calendar getPromiseDateTime() {
        return promiseDateTime;
    }

    public Integer getReferenceNumber() {
        return referenceNumber;
    }

    public int getSiteId() {
        return siteId;
    }

    public String getSpecialInstructions() { return specialInstructions; }

    public void setComboItems(List<NoloComboItem> comboItems) { this.comboItems = comboItems; }

    public void setCustomer(NoloOrderCustomer customer) { this.customer = customer; }

    public void setDesignId(int designId) {
        this.designId = designId;
    }

    public void setDestination(int destination) {
        this.destination = destination;
    }

    public void setLineItems(List<NoloCttLineItem> lineItems) {
        this.lineItems = lineItems;
    }

    public void setLoyaltyNumber(String loyaltyNumber) {
        this.loyaltyNumber = loyaltyNumber;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderMode(int mode) {
        this.orderMode = mode;
    }

    public void setReferenceNumber(Integer referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    /**
     * Returns the flag set at construction, which no setter changes.
     */
    public boolean shouldManualRelease() { return shouldManualRelease; }

}
