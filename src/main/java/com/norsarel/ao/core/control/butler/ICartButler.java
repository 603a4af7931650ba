/*
 * Declares the cart contract: the current Cart with its items, site, menu and design ids, a
 * pending CartItem held apart from the cart, an optional guest Customer, order mode, table and
 * delivery details, and an androidx Observer<Cart> for change notification.
 */
package com.norsarel.ao.core.control.butler;

import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.util.List;

import androidx.lifecycle.Observer;

public interface ICartButler {

  void setCartPromiseTime(long promiseTimeValue);

  long getCartPromiseTimeMillis();

  /**
   * The boolean lets the caller ask the implementation to ignore the item's remaining quantity
   * when adding.
   */
  void addItemToCart(CartItem cartItem, boolean ignoreRemainingItemQuantity);

  int getCartMenuId();

  NoloSite getCartSite();

  int getCartSiteId();

  Cart getCart();

  void setCart(Cart cart);

  void deleteCart();

  void clearCart();

  boolean hasCartExpired();

  List<CartItem> getCartItems();

  List<Integer> getCartSalesItemIds();

  int getCartDesignId();

  boolean willAdditionExceedCartLimit(int additionCount);

  boolean isCartSubtotalWithinLimits();

  int getCartSize();

  /**
   * hasValidCart takes a flag that leaves expiration out of the check, while hasCartExpired
   * reports expiration on its own.
   */
  boolean hasValidCart(boolean ignoreExpiration);

  void removeItemFromCart(CartItem item);

  void replaceItemInCart(CartItem originalItem, CartItem newItem);

  /**
   * The pending item is state separate from getCartItems, with its own getter, setter and clear
   * method.
   */
  void clearPendingCartItem();

  CartItem getPendingCartItem();

  void setPendingCartItem(CartItem pendingCartItem);

  Customer getGuestCustomer();

  void setGuestCustomer(Customer customer);

  boolean hasGuest();

  void clearGuestCustomer();

  boolean isDelivery();

  boolean isThirdPartyDelivery();

  void setTableId(String tableId);

  String getTableId();

  boolean isTableService();

  String getSpecialInstructions();

  void setSpecialInstructions(String specialInstructions);

  int getOrderMode();

  NoloSiteResult getSiteResult();

  void setDeliveryLocation(CustomerAddress address);

  CustomerAddress getDeliveryLocation();

  /**
   * The observer is notified with the Cart through the Observer type.
   */
  void setObserver(Observer<Cart> observer);

  void setHasOrderDetailsChanged(boolean hasOrderDetailsChanged);
}
