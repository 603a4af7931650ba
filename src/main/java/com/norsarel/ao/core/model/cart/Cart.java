package com.norsarel.ao.core.model.cart;

import app.cart.predicates.IntegerSumReducer;
import com.annimon.stream.Stream;

import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.engage.api.nolo.model.menu.NoloMenuItem;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.util.ArrayList;
import java.util.List;

import com.annimon.stream.Collectors;

/**
 * Model object representing an Engage cart.
 * <p>
 */
public class Cart implements Cloneable {
    /**
     * The site result associated with the cart.
     */
    private NoloSiteResult siteResult;

    /**
     * The HMS menuId associated with the cart.
     */
    public int menuId;
    private int orderMode;

    /**
     * A list of items in the cart.
     */
    public List<CartItem> items;
    private CustomerAddress deliveryLocation;
    private long promiseTimeMillisGMT;
    private String specialInstructions;
    private String tableId = "";
    private long lastUpdateMillis;

    /**
     * Initializes an empty Cart.
     */
    public Cart() {
        // An empty cart defaults to no site, menu 0, promise time 0 and order mode 1.
        this(null, 0, 0, 1);
    }

    /**
     * Instantiates a new Cart.
     *
     * @param siteResult the initial site
     * @param menuId the HMS menu ID to associate with this cart
     * @param promiseTimeMillisGMT the promise time
     * @param orderMode the order mode
     */
    public Cart(NoloSiteResult siteResult, int menuId, long promiseTimeMillisGMT, int orderMode) {
        items = new ArrayList<>();
        this.siteResult = siteResult;
        this.menuId = menuId;

        this.promiseTimeMillisGMT = promiseTimeMillisGMT;
        this.orderMode = orderMode;
        // Every mutator except setMenuId refreshes lastUpdateMillis, so this value reflects the
        // last change to the cart.
        updateTimestamp();
    }

    private void updateTimestamp() {
        lastUpdateMillis = System.currentTimeMillis();
    }

    /**
     * Adds a cart item.
     *
     * @param item the cart item to add.
     */
    public void addItem(CartItem item) {
        items.add(item);
        updateTimestamp();
    }

    /**
     * Clears all cart items from cart.
     */
    public void clearCart() {
        // Removes items one at a time from the front of the same list, so existing references
        // returned by getItemList see the cart emptied.
        while (items.size() > 0) {
            items.remove(0);
        }
        updateTimestamp();
    }

    /**
     * Determines whether or not the cart contains a combo.
     *
     * @return true if the cart includes a combo.
     */
    public boolean containsCombo() {
        // True as soon as any item reports isCombo.
        return Stream.of(items).anyMatch(
                CartItem::isCombo);
    }

    /**
     * Gets the delivery location associated with the cart.
     *
     * @return the delivery location
     */
    public CustomerAddress getDeliveryLocation() {
        return deliveryLocation;
    }

    /**
     * Gets the cart item at the given `index`.
     *
     * @param index the index
     * @return the cart item
     */
    public CartItem getItem(int index) {
        return items.get(index);
    }

    /**
     * Gets total number of cart items.
     *
     * @return the total number of cart items
     */
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gets total number of cart items's line items
     *
     * @return the total number of cart items's line items
     */
    public int getItemLineCount() {
        // Sums the per-item line counts; for example, an a la carte item counts 1, so three such
        // items give 3.
        return Stream.of(items).map(CartItem::getLineItemCount).reduce(0, IntegerSumReducer.INSTANCE);
    }

    /**
     * Gets the items in cart.
     *
     * @return the item list
     */
    public List<CartItem> getItemList() {
        // Returns the live list, not a copy; changing it skips the timestamp update.
        return items;
    }

    /**
     * Gets quantity of total of number of cart items.
     *
     * @return quantity of total of number of cart items
     */
    public int getItemQuantityCount() {
        // Adds up quantities, so two items with quantities 2 and 3 give 5, whereas getItemCount
        // would give 2.
        int summation = 0;

        for (CartItem item : items) {
            summation += item.quantity;
        }

        return summation;
    }

    /**
     * Gets the last updated timestamp, represented by the milliseconds since epoch time.
     *
     * @return last timestamp
     */
    public long getLastUpdateMillis() {
        return lastUpdateMillis;
    }

    /**
     * Gets the HMS menuId associated with cart.
     *
     * @return the HMS menuId associated with cart
     */
    public int getMenuId() {
        return menuId;
    }

    /**
     * Gets the order mode.
     *
     * @return the order mode
     */
    public int getOrderMode() {
        return orderMode;
    }

    /**
     * Gets the promise time in milliseconds since epoch time (GMT).
     *
     * @return the promise time in millis
     */
    public long getPromiseTimeMillis() {
        return promiseTimeMillisGMT;
    }

    /**
     * Gets all of the salesItemIds in the cart.
     *
     * @return the sales item ids
     */
    public List<Integer> getSalesItemIds() {
        return Stream.of(items)
                .map(CartItem::getMenuItem)
                .map(NoloMenuItem::getSalesItemIds)
                .flatMap(Stream::of)
                .collect(Collectors.toList());
    }

    /**
     * Gets the current site associated with the cart
     *
     * @return the current site
     */
    public NoloSite getSite() {
        // Null-safe: a cart with no site result yields a null site.
        return siteResult != null ? siteResult.getSite() : null;
    }

    /**
     * Gets the current site result associated with the cart
     *
     * @return the current site result
     */
    public NoloSiteResult getSiteResult() {
        return siteResult;
    }

    /**
     * Gets the special overall instructions associated with the cart.
     *
     * @return the special instructions
     */
    public String getSpecialInstructions() {
        return specialInstructions;
    }

    /**
     * Computes and returns the subtotal Money of cart.
     *
     * @return the subtotal Money of cart
     */
    public Money getSubtotal() {
        Money summation = new Money();
        for (CartItem item : items) {
            // Each item price already includes its quantity, because true is passed.
            summation.plusAssign(item.getPrice(true));
        }
        return summation;
    }

    /**
     * Returns the optional table ID associated with the cart.
     *
     * @return the table ID
     */
    public String getTableId() {
        return tableId;
    }

    /**
     * Checks whether or not cart is empty.
     *
     * @return true, if cart is empty
     */
    public boolean isCartEmpty() {
        return items.isEmpty();
    }

    /**
     * Removes the cart item at the given `index`.
     *
     * @param index the index
     */
    public void removeItem(int index) {
        items.remove(index);
        updateTimestamp();
    }

    /**
     * Sets the address associated with the cart.
     *
     * @param deliveryLocation the delivery address
     */
    public void setDeliveryLocation(CustomerAddress deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
        updateTimestamp();
    }

    /**
     * Replaces the cart item at the given `index` with the new `item`.
     *
     * @param index the index to replace
     * @param item the new item
     */
    public void setItem(int index, CartItem item) {
        // An out-of-range index is silently ignored, yet the timestamp is still updated.
        if (index < items.size()) {
            items.set(index, item);
        }
        updateTimestamp();
    }

    /**
     * Sets the HMS menuId associated with cart.
     *
     * @param menuId the menuId to associate.
     */
    public void setMenuId(int menuId) {
        // Unlike the other setters, this one does not touch the timestamp.
        this.menuId = menuId;
    }

    /**
     * Sets the order mode.
     *
     * @param orderMode the order mode
     */
    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
        updateTimestamp();
    }

    /**
     * Sets promise time in milliseconds since epoch time (GMT).
     *
     * @param promiseTimeMillisGMT promise time, in milliseconds
     */
    public void setPromiseTimeMillis(long promiseTimeMillisGMT) {
        this.promiseTimeMillisGMT = promiseTimeMillisGMT;
        updateTimestamp();
    }

    /**
     * Sets the site result associated with this cart.
     *
     * @param siteResult the site result
     */
    public void setSiteResult(NoloSiteResult siteResult) {
        this.siteResult = siteResult;
        updateTimestamp();
    }

    /**
     * Sets the special instructions associated with this cart.
     *
     * @param specialInstructions the special instructions
     */
    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
        updateTimestamp();
    }

    /**
     * Sets the table ID associated with this cart.
     *
     * @param tableId the optional table ID
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
        updateTimestamp();
    }

    /**
     * Clones a new copy of the Cart.
     *
     * @return the cloned cart
     */
    @Override public Cart clone() {
        try {
            // super.clone copies every field shallowly, including deliveryLocation, tableId and
            // instructions; the lines below only reassign values that clone already copied.
            Cart o = (Cart) super.clone();

            o.siteResult = this.siteResult; // Shared
            o.menuId = this.menuId;
            o.promiseTimeMillisGMT = this.promiseTimeMillisGMT;
            o.orderMode = this.orderMode;

            // Items are cloned one by one so that edits to the copy do not affect this cart's
            // items; the site result remains shared.
            o.items = Stream.of(items).map(CartItem::createClone).collect(Collectors.toList());

            return o;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Reached only if cloning is unsupported, which cannot happen here because Cloneable is
        // implemented.
        return null;
    }
}
