/*
 * Wraps either a saved (favorite) order or a recent order behind one set of getters. Each getter
 * checks isFavorite() and hands the call to whichever wrapped object is set. Favorite status
 * depends only on whether savedOrder is non-null, so a wrapper built with the recent-order
 * constructor reports false. Values that only one kind of order carries come back as null, -1 or 0
 * for the other kind. A site result is attached later through setSiteResult. compareTo puts
 * favorites first, then orders with the newest last-modified timestamp.
 */
package com.norsarel.ao.core.model.order;

import com.norsarel.engage.api.nolo.model.customer.NoloCustomerAddress;
import com.norsarel.engage.api.nolo.model.order.NoloComboItem;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloSavedOrder;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * This class is a wrapper class for both saved and recent orders.  It provides
 * the client with a consistent API to get the information they need.
 */
public class HistoricalOrder implements Comparable<HistoricalOrder> {
    /**
     * Favorite order, or null if not set.
     */
    private NoloSavedOrder savedOrder;

    /**
     * Recent (non-favorite) order, or null if not set.
     */
    private NoloOrder recentOrder;

    /**
     * SiteResult associated with this order.
     */
    private NoloSiteResult siteResult;


    /**
     * Constructor if the historical order is a saved order.
     *
     * @param savedOrder favorite order
     */
    public HistoricalOrder(NoloSavedOrder savedOrder) {
        // Leaves recentOrder null, so isFavorite() is true whenever this argument is non-null; a
        // null argument yields a wrapper whose isValid() is false.
        this.savedOrder = savedOrder;
    }

    /**
     * Constructor if the historical order is a recent order.
     *
     * @param recentOrder non-favorite order
     */
    public HistoricalOrder(NoloOrder recentOrder) {
        // Leaves savedOrder null, so every delegating getter routes to recentOrder; with a null
        // argument isValid() is false and those getters cannot be used.
        this.recentOrder = recentOrder;
    }


    public List<NoloLineItem> getALaCarteLineItems() {
        return isFavorite() ? savedOrder.getALaCarteLineItems() : recentOrder.getALaCarteLineItems();
    }

    public List<NoloComboItem> getComboItems() {
        return isFavorite() ? savedOrder.getComboItems() : recentOrder.getComboItems();
    }

    /**
     * Favorites return null here, which is why compareTo sorts on the last-modified timestamp
     * instead of the creation time.
     */
    public Calendar getCreationDateTime() {
        return isFavorite() ? null : recentOrder.getCreationDateTime();
    }

    public NoloCustomerAddress getDeliveryAddress() {
        return isFavorite() ? null : recentOrder.getCustomerAddress();
    }

    public int getDesignId() {
        return isFavorite() ? savedOrder.getDesignId() : recentOrder.getDesignId();
    }

    public int getId() {
        return isFavorite() ? savedOrder.getSavedOrderId() : recentOrder.getOrderId();
    }

    public Calendar getLastModifiedTimestamp() {
        return isFavorite() ? savedOrder.getLastModifiedTimestamp() : recentOrder.getLastModifiedTimestamp();
    }

    /**
     * Unboxes millis from whichever timestamp applies and autoboxes them to Long; a null timestamp
     * on the wrapped order throws instead of returning null.
     */
    public Long getLastModifiedTimestampInMillis() {
        return isFavorite() ?
                savedOrder.getLastModifiedTimestamp().getTimeInMillis() :
                recentOrder.getLastModifiedTimestamp().getTimeInMillis();
    }

    public NoloLineItem getLineItem(int orderItemId) {
        return isFavorite() ? savedOrder.getLineItem(orderItemId) : recentOrder.getLineItem(orderItemId);
    }

    public List<NoloLineItem> getLineItems() {
        return isFavorite() ? savedOrder.getLineItems() : recentOrder.getLineItems();
    }

    public int getMenuId() {
        return isFavorite() ? savedOrder.getMenuId() : recentOrder.getMenuId();
    }

    public int getOrderMode() {
        return isFavorite() ? savedOrder.getOrderMode() : recentOrder.getOrderMode();
    }

    public String getOrderName() {
        return isFavorite() ? savedOrder.getOrderName() : null;
    }

    /**
     * -1 stands for "no order number" on favorites.
     */
    public int getOrderNumber() {
        return isFavorite() ? -1 : recentOrder.getOrderNumber();
    }

    /**
     * Favorites report status 0 without reading any wrapped value.
     */
    public int getOrderStatus() {
        return isFavorite() ? 0 : recentOrder.getStatus();
    }

    /**
     * Null until setSiteResult has been called with a non-null result.
     */
    public NoloSite getSite() {
        return siteResult == null ? null : siteResult.getSite();
    }

    /**
     * Unlike the other delegating getters, this one guards against a null wrapped order and
     * returns -1, so it works even when isValid() is false.
     */
    public int getSiteId() {
        return isFavorite() ? (savedOrder != null ? savedOrder.getSiteId() : -1) : (recentOrder != null ? recentOrder.getSiteId() : -1);
    }

    public NoloSiteResult getSiteResult() {
        return siteResult;
    }

    public String getSpecialInstructions() {
        return isFavorite() ? savedOrder.getSpecialInstructions() : recentOrder.getSpecialInstructions();
    }

    public String getSubmitMessage() {
        return isFavorite() ? null : recentOrder.getSubmitMessage();
    }

    public BigDecimal getTotalAmount() {
        return isFavorite() ? savedOrder.getTotalAmount() : recentOrder.getTotalAmount();
    }

    public boolean hasComboItems() {
        return isFavorite() ? savedOrder.hasComboItems() : recentOrder.hasComboItems();
    }

    /**
     * Every delegating getter branches on this test; savedOrder takes precedence, and each
     * constructor sets only one of the two orders.
     */
    public boolean isFavorite() {
        return savedOrder != null;
    }

    public boolean isValid() {
        return savedOrder != null || recentOrder != null;
    }

    public void setSiteResult(NoloSiteResult siteResult) {
        this.siteResult = siteResult;
    }

    /**
     * Example: comparing an earlier recent order to a later one makes Calendar return a negative
     * value, which the negation turns positive, so the later order sorts first. Both orders need
     * non-null last-modified timestamps.
     */
    @Override
    public int compareTo(HistoricalOrder another) {
        // Sort favorite orders before recent orders.
        if (isFavorite() != another.isFavorite()) {
            // Reached only when exactly one side is a favorite; returning -1 when this one is the
            // favorite places it ahead.
            return isFavorite() ? -1 : 1;
        }

        // With matching favorite status, sort by timestamp of when
        // the order was created or last updated.
        return getLastModifiedTimestamp().compareTo(another.getLastModifiedTimestamp()) * -1;
    }
}
