/*
 * Bundles a prepared order with its financial summary and an optional vehicle. Pass-through
 * getters read order details from the NoloOrder and money amounts from the NoloFinancialSummary.
 * The setters write straight into those wrapped objects, so changes show through getOrder() and
 * getFinancialSummary() and to any other holder of the same instances. Only the vehicle is stored
 * on this object itself.
 */
package com.norsarel.ao.core.model.order;

import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloVehicle;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * The UnplacedOrder object represents an order that has been prepared
 * but has not yet been placed.
 */
public class UnplacedOrder {
    /**
     * Order object for this unplaced order.
     */
    private NoloOrder order;

    /**
     * Financial summary for this order.
     */
    private NoloFinancialSummary financialSummary;

    /**
     * Vehicle associated with this order.
     */
    private NoloVehicle vehicle;

    /**
     * Constructor to create an UnplacedOrder using the data associated with a prepped order.
     *
     * @param order            Order that was just prepared.
     * @param financialSummary Financial Summary for the order.
     */
    public UnplacedOrder(NoloOrder order, NoloFinancialSummary financialSummary) {
        // Both arguments are stored as given and dereferenced by nearly every getter, so those
        // getters need them non-null; the vehicle starts out null.
        this.order = order;
        this.financialSummary = financialSummary;
    }

    public List<NoloLineItem> getALaCarteLineItems() {
        return order.getALaCarteLineItems();
    }

    public List<NoloComboItem> getComboItems() {
        return order.getComboItems();
    }

    public String getCompName() {
        return order.getCompName();
    }

    public BigDecimal getDiscount() {
        return financialSummary.getDiscount();
    }

    public BigDecimal getFees() {
        return financialSummary.getFees();
    }

    public NoloFinancialSummary getFinancialSummary() {
        return financialSummary;
    }

    public List<NoloLineItem> getLineItems() {
        return order.getLineItems();
    }

    public String getLoyaltyCardNumber() {
        return order.getLoyaltyCardNumber();
    }

    public NoloOrder getOrder() {
        return order;
    }

    public int getOrderId() {
        return order.getOrderId();
    }

    public int getOrderMode() {
        return order.getOrderMode();
    }

    public Calendar getPromiseDateTime() {
        return order.getPromiseDateTime();
    }

    /**
     * Calls getTimeInMillis on the promise time directly, so it throws whenever
     * getPromiseDateTime() returns null.
     */
    public long getPromiseDateTimeInMillis() {
        return order.getPromiseDateTime().getTimeInMillis();
    }

    public int getReferenceNumber() {
        return order.getReferenceNumber();
    }

    public int getSiteId() {
        return order.getSiteId();
    }

    public String getSpecialInstructions() {
        return order.getSpecialInstructions();
    }

    public BigDecimal getSubtotal() {
        return financialSummary.getSubtotal();
    }

    public BigDecimal getTax() {
        return financialSummary.getTax();
    }

    public BigDecimal getTip() {
        return financialSummary.getTip();
    }

    public BigDecimal getTotal() {
        return financialSummary.getTotal();
    }

    /**
     * Null until setVehicle is called; the vehicle lives on this wrapper, not on the wrapped
     * order.
     */
    public NoloVehicle getVehicle() {
        return vehicle;
    }

    /**
     * Writes through to the wrapped order, so the value travels with the object returned by
     * getOrder().
     */
    public void setLoyaltyCardNumber(String loyaltyCardNumber) {
        order.setLoyaltyCardNumber(loyaltyCardNumber);
    }

    public void setPaymentMode(int paymentMode) {
        order.setPaymentMode(paymentMode);
    }

    public void setSpecialInstructions(String specialInstructions) {
        order.setSpecialInstructions(specialInstructions);
    }

    /**
     * Stores the tip on the shared financial summary; getTotal reads from that same summary, and
     * this class does no recalculation of its own.
     */
    public void setTip(BigDecimal tip) {
        financialSummary.setTip(tip);
    }

    public void setVehicle(NoloVehicle vehicle) {
        this.vehicle = vehicle;
    }
}
