/*
 * Keeps the single current cart, restores it from persistence when constructed, and publishes
 * every change through cartData so that observers registered with setObserver see it. Methods that
 * change the cart follow one order: change the Cart, store it back in CartState, set cartData,
 * then save, and saving posts a CartItemMarker on the bus first. Item changes, promise-time
 * changes, clearing and deletion also clear the unplaced order held by orderButler. Read accessors
 * tolerate a missing cart and return fallbacks such as -1, 0, an empty list or an empty string.
 * The guest customer and the pending item live only in fields and are never written to CartState.
 */
package com.norsarel.ao.core.control.butler.impl;

import app.di.AppUtilsKt;
import app.locator.AnalyticsHelper;
import app.cart.item.CartItemHolder;
import app.cart.item.CartItemMarker;
import app.filters.CartItemIdMatcher;
import com.annimon.stream.Stream;
import com.google.gson.GsonBuilder;

import com.norsarel.ao.core.app.dagger.DaggerEngageComponent;
import com.norsarel.ao.core.app.dagger.EngageDaggerManager;
import com.norsarel.ao.core.control.butler.ICartButler;
import com.norsarel.ao.core.control.butler.IOrderButler;
import com.norsarel.ao.core.control.butler.ISettingsButler;
import com.norsarel.ao.core.control.butler.base.BaseButler;
import com.norsarel.ao.core.model.cart.Cart;
import com.norsarel.ao.core.model.cart.CartALaCarteItem;
import com.norsarel.ao.core.model.cart.CartComboItem;
import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.ao.core.model.customer.Customer;
import com.norsarel.ao.core.model.customer.CustomerAddress;
import com.norsarel.ao.core.model.money.Money;
import com.norsarel.ao.core.storage.json.CartItemDeserializer;
import com.norsarel.engage.api.nolo.model.site.NoloSite;
import com.norsarel.engage.api.nolo.model.site.NoloSiteResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.lifecycle.MutableLiveData;

/**
 * Marked as a singleton, so one injector hands out one instance and one cartData. CartState is the
 * persisted shape, and it holds only the cart.
 */
@Singleton
public class CartButler extends BaseButler implements ICartButler {

    /**
     * These injected fields are also assigned by hand in inject(), which reads them from the
     * Dagger component's providers.
     */
    @Inject
    public ISettingsButler settingsButler;

    @Inject
    public IOrderButler orderButler;

    @Inject
    public AnalyticsHelper analyticsHelper;

    /**
     * The constructor posts the restored cart, and every cart change sets the new value, so after
     * deleteCart observers receive null.
     */
    public MutableLiveData<Cart> cartData = new MutableLiveData<>();

    /**
     * Cleared by clearCart, deleteCart and clearGuestCustomer; hasGuest reports whether it is set.
     */
    public Customer guestCustomer;        // Customer details. Not persisted.

    /**
     * Set and cleared only through setPendingCartItem and clearPendingCartItem.
     */
    public CartItem pendingCartItem;   // Staging area for cart items. Not persisted.


    public CartButler() {
        // The CartItem deserializer is registered before the restore, so that the persisted cart's
        // items are read through it.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CartItem.class, new CartItemDeserializer());
        restoreCurrentState(gsonBuilder.create());

        // Drop a persisted cart that has no site
        if (((CartState) state).cart != null && ((CartState) state).cart.getSite() == null) {
            // deleteCart also clears the unplaced order. BaseButler's constructor has already run
            // inject(), so orderButler and the bus are set here.
            deleteCart();
        }

        // postValue may be called from any thread, and it delivers the value to observers on the
        // main thread.
        cartData.postValue(((CartState) state).cart);
        inject();
    }


    @Override
    public void addItemToCart(CartItem item, boolean trackAdd) {
        Cart cart = getCart();

        // With no cart, nothing is added, tracked or cleared.
        if (cart != null) {
            cart.addItem(item.createClone());
            ((CartState) state).cart = cart;
            cartData.setValue(cart);
            saveStateToPersistence();

            if (trackAdd) {
                // The subtotal is read after the add and the save, so analytics gets the cart as
                // it now stands.
                analyticsHelper.trackCartAddition(
                        item,
                        getCart().getSubtotal(),
                        getCartDesignId(),
                        getCartMenuId());
            }

            // Clear the unplaced order
            orderButler.clearUnplacedOrder();
        }
    }


    @Override
    public void clearCart() {
        Cart cart = getCart();

        if (cart != null) {
            // Posts an event for each item being cleared.
            Stream itemStream = Stream.of(cart.getItemList());
            while (itemStream.iterator().hasNext()) {
                CartItem item = (CartItem) itemStream.iterator().next();
                bus.post(new CartItemHolder(item));
            }

            // The event loop above reads cart.getItemList(), so it runs before the cart is
            // emptied.
            cart.clearCart();
            ((CartState) state).cart = cart;
            cartData.setValue(cart);
            saveStateToPersistence();

            // Emptying the cart also drops the guest customer, just as deleteCart does.
            guestCustomer = null;

            // Clear the unplaced order
            orderButler.clearUnplacedOrder();
        }
    }


    @Override
    public void clearGuestCustomer() {
        guestCustomer = null;
    }


    @Override
    public void clearPendingCartItem() {
        pendingCartItem = null;
    }


    @Override
    public void deleteCart() {
        // Storing null publishes null and saves it, so every null-guarded accessor afterwards
        // falls back to its default.
        setCart(null);
        guestCustomer = null;

        // Clear the unplaced order
        orderButler.clearUnplacedOrder();
    }


    @Override
    public Cart getCart() {
        return ((CartState) state).cart;
    }


    @Override
    public int getCartDesignId() {
        NoloSite site = getCartSite();

        // With no cart or no site, the design id falls back to 1.
        return site != null ? site.getDesignId() : 1;
    }


    @Override
    public List<CartItem> getCartItems() {
        Cart cart = getCart();

        // With no cart, a fresh empty list is returned, so callers can iterate without a null
        // check.
        return cart != null ? cart.getItemList() : new ArrayList<>();
    }


    @Override
    public int getCartMenuId() {
        Cart cart = getCart();

        return cart != null ? cart.getMenuId() : -1;
    }


    @Override
    public long getCartPromiseTimeMillis() {
        Cart cart = getCart();

        return cart != null ? cart.getPromiseTimeMillis() : -1;
    }


    /**
     * Builds the list of sales item ids within the cart.
     *
     * @return A list of sales item ids within the cart.
     */
    @Override
    public List<Integer> getCartSalesItemIds() {
        List<Integer> ids = new ArrayList<>();

        // Combo items add all of their selected sales item ids and a-la-carte items add one; other
        // item types add nothing, and duplicates are kept. Example: a combo with ids 4 and 7 plus
        // an a-la-carte item with id 4 gives [4, 7, 4].
        for (CartItem cartItem : getCartItems()) {
            if (cartItem instanceof CartComboItem) {
                ids.addAll(((CartComboItem) cartItem).getSelectedSalesItemIds());
            }

            if (cartItem instanceof CartALaCarteItem) {
                ids.add(((CartALaCarteItem) cartItem).getSelectedSalesItemId());
            }
        }

        return ids;
    }


    @Override
    public NoloSite getCartSite() {
        Cart cart = getCart();
        // A missing cart or a missing site result both give null.
        NoloSiteResult siteResult = (cart != null) ? cart.getSiteResult() : null;

        return siteResult != null ? siteResult.getSite() : null;
    }


    @Override
    public int getCartSiteId() {
        NoloSite site = getCartSite();

        return site != null ? site.getId() : -1;
    }


    /**
     * Provides a snapshot of the item count in cart.
     *
     * @return the number of items in the cart.
     */
    @Override
    public int getCartSize() {
        Cart cart = getCart();

        return cart != null ? cart.getItemCount() : 0;
    }


    @Override
    public CustomerAddress getDeliveryLocation() {
        Cart cart = getCart();

        return cart != null ? cart.getDeliveryLocation() : null;
    }


    @Override
    public Customer getGuestCustomer() {
        return guestCustomer;
    }


    @Override
    public int getOrderMode() {
        Cart cart = getCart();

        return cart != null ? cart.getOrderMode() : -1;
    }


    @Override
    public CartItem getPendingCartItem() {
        return pendingCartItem;
    }


    @Override
    public NoloSiteResult getSiteResult() {
        return ((CartState) state).cart.getSiteResult();
    }


    @Override
    public String getSpecialInstructions() {
        Cart cart = getCart();

        return cart != null ? cart.getSpecialInstructions() : "";
    }


    @Override
    public void saveStateToPersistence() {
        // Every cart save goes through here, so each one also announces itself on the bus before
        // the base class persists the state.
        bus.post(new CartItemMarker());

        super.saveStateToPersistence();
    }


    @Override
    public String getTableId() {
        Cart cart = getCart();

        return cart != null ? cart.getTableId() : "";
    }


    @Override
    public boolean hasCartExpired() {
        long cartTime;
        long timeElapsed;
        boolean expired = false;
        Cart cart = getCart();

        if (cart != null) {
            // 12 Hours
            cartTime = 12 * 60 * 60 * 1000L;

            timeElapsed = System.currentTimeMillis() - cart.getLastUpdateMillis();

            if (timeElapsed > cartTime) {
                expired = true;
            }
        }

        return expired;
    }


    @Override
    public boolean hasGuest() {
        return guestCustomer != null;
    }


    /**
     * Checks the minimal properties of the Cart (Site Id, Menu Id, Promise Time) and optionally
     * if the cart has any items in it.
     * @return true if the cart passes validity checks
     */
    @Override
    public boolean hasValidCart(boolean checkNonEmpty) {
        Cart cart = getCart();

        // The && chain stops at the first failing check, so a null cart never reaches the later
        // getters. The site id, the menu id and the promise time must all be positive.
        boolean isCartSiteValid = cart != null
                && cart.getSiteResult() != null
                && cart.getSiteResult().getSite().getId() > 0
                && cart.getMenuId() > 0
                && cart.getPromiseTimeMillis() > 0;

        // The emptiness check is reached only when isCartSiteValid is true, so cart is non-null
        // there.
        return checkNonEmpty
                ? isCartSiteValid && !cart.isCartEmpty()
                : isCartSiteValid;
    }


    @Override
    public void inject() {
        // Casts the global injector and pulls each dependency from its providers. This fills the
        // base fields (app, bus, context, logger, vault) as well as this class's three.
        DaggerEngageComponent injector = (DaggerEngageComponent) EngageDaggerManager.getInjector();

        this.app = AppUtilsKt.provideApp(injector.engageModule);
        this.bus = injector.provideBusProvider.get();
        this.context = AppUtilsKt.provideContext(injector.engageModule);
        this.engageLogger = injector.provideEngageLoggerProvider.get();
        this.vault = injector.provideVaultProvider.get();
        this.analyticsHelper = injector.provideAnalyticsHelperProvider.get();
        this.orderButler = injector.provideOrderButlerProvider.get();
        this.settingsButler = injector.provideSettingsButlerProvider.get();
    }


    /**
     * Check to see if the aggregate cost of items in the cart is within
     * the minimum and maximum limits per order.
     *
     * @return True if within limits OR false if null cart OR outside the limits.
     */
    @Override
    public boolean isCartSubtotalWithinLimits() {
        Cart cart = getCart();
        if (cart == null) {
            return false;
        }

        int siteId = getCartSiteId();

        boolean isWithinMinimumLimit;

        // Unlimited maximum amount allowed
        boolean isWithinMaximumLimit = true;

        // Limits are looked up per cart site; a cart with no site passes -1.
        Money minimumOrderAmount = settingsButler.getMinOrderTotalAmount(siteId);

        Money subtotal = cart.getSubtotal();

        // Check for valid minimum
        isWithinMinimumLimit = subtotal.compareTo(minimumOrderAmount) >= 0;

        // Check for valid maximum
        if (settingsButler.isOrderAmountUnlimited(siteId)) {
            isWithinMaximumLimit = true;
        }
        else if (subtotal.compareTo(settingsButler.getMaxOrderTotalAmount(siteId)) > 0) {
            isWithinMaximumLimit = false;
        }

        return isWithinMinimumLimit && isWithinMaximumLimit;
    }


    @Override
    public boolean isDelivery() {
        // Order mode 2 counts as delivery. With no cart getOrderMode returns -1, so this is false.
        return getOrderMode() == 2;
    }


    @Override
    public boolean isTableService() {
        // With no cart getTableId returns "", so this is false.
        return !getTableId().isEmpty();
    }


    @Override
    public boolean isThirdPartyDelivery() {
        return isDelivery() && settingsButler.isThirdPartyDeliveryEnabled();
    }


    @Override
    public void removeItemFromCart(CartItem item) {
        Cart cart = getCart();

        if (cart != null) {
            // Found by list equality through indexOf, whereas replaceItemInCart locates the item
            // through CartItemIdMatcher.
            int index = cart.getItemList().indexOf(item);

            // An item that is not in the list is ignored: there is no tracking, no save, no event
            // and the order is not cleared.
            if (index != -1) {
                cart.removeItem(index);

                analyticsHelper.trackRemoveCartItem(getCartSiteId(), item);

                ((CartState) state).cart = cart;
                cartData.setValue(cart);
                saveStateToPersistence();

                // Posts an event for the removed item.
                bus.post(new CartItemHolder(item));

                // Clear the unplaced order
                orderButler.clearUnplacedOrder();
            }
        }
    }


    /**
     * Utility method that will replace a cart item with a new one.
     *
     * @param oldItem The cart item to be replaced
     * @param newItem The cart item that will replace the old one
     */
    @Override
    public void replaceItemInCart(CartItem oldItem, CartItem newItem) {
        Cart cart = getCart();

        if (cart != null) {
            UUID oldCartItemId = oldItem.getCartItemId();
            List<CartItem> items = cart.getItemList();

            // Scans indices 0 to size − 1 and takes the first index accepted by CartItemIdMatcher,
            // which is built from the list and oldItem's cart item id; -1 when none matches.
            int index = (Integer) Stream
                    .range(0, items.size())
                    .filter(new CartItemIdMatcher(items, oldCartItemId))
                    .findFirst()
                    .orElse(-1);

            if (index >= 0) {
                // newItem is stored as given, unlike addItemToCart, which stores a clone.
                cart.setItem(index, newItem);

                // Set the cart and update the data model
                ((CartState) state).cart = cart;
                cartData.setValue(cart);
                saveStateToPersistence();

                // Clear the unplaced order
                orderButler.clearUnplacedOrder();
            }
        }
    }


    @Override
    public void setCart(Cart cart) {
        ((CartState) state).cart = cart;

        // Also used by deleteCart with null; this method does not clear the unplaced order itself.
        cartData.setValue(cart);
        saveStateToPersistence();
    }


    @Override
    public void setCartPromiseTime(long promiseTimeMillis) {
        Cart cart = getCart();

        if (cart != null) {
            cart.setPromiseTimeMillis(promiseTimeMillis);

            ((CartState) state).cart = cart;
            cartData.setValue(cart);
            saveStateToPersistence();

            // Clear the unplaced order
            orderButler.clearUnplacedOrder();
        }
    }


    @Override
    public void setDeliveryLocation(CustomerAddress deliveryLocation) {
        Cart cart = getCart();

        if (cart != null) {
            // Unlike item and promise-time changes, a new delivery location or new special
            // instructions leave the unplaced order as it is.
            cart.setDeliveryLocation(deliveryLocation);
            ((CartState) state).cart = cart;
            cartData.setValue(cart);
            saveStateToPersistence();
        }
    }


    @Override
    public void setGuestCustomer(Customer guest) {
        this.guestCustomer = guest;
    }


    @Override
    public void setObserver(androidx.lifecycle.Observer<Cart> observer) {
        // observeForever needs no lifecycle owner, so the observer stays registered until it is
        // removed from cartData. It receives the current value at once if one is set.
        cartData.observeForever(observer);
    }


    @Override
    public void setPendingCartItem(CartItem cartItem) {
        this.pendingCartItem = cartItem;
    }


    @Override
    public void setSpecialInstructions(String instructions) {
        Cart cart = getCart();

        if (cart != null) {
            cart.setSpecialInstructions(instructions);

            ((CartState) state).cart = cart;
            cartData.setValue(cart);
            saveStateToPersistence();
        }
    }


    @Override
    public void setTableId(String tableId) {
        Cart cart = getCart();

        if (cart != null) {
            cart.setTableId(tableId);
        }

        // Runs even with no cart, in which case it stores and publishes null again.
        setCart(cart);
    }


    @Override
    public boolean willAdditionExceedCartLimit(int additionalItems) {
        boolean wouldExceed = false;

        Cart cart = getCart();

        if (cart != null) {
            int site = cart.getSiteResult().getSite().getId();
            int cartCount = cart.getItemCount();
            int maxLineCount = settingsButler.getMaxOrderLineCount(site);

            // Example: 9 items, adding 2, with a maximum of 10 gives 11 > 10, so true; adding 1
            // reaches exactly 10, which is allowed. With no cart the result is false.
            if ((cartCount + additionalItems) > maxLineCount) {
                wouldExceed = true;
            }
        }

        return wouldExceed;
    }


    /* Classes for Disk Persistence */

    public class CartState {
        /**
         * The only persisted field; Gson fills it on restore through the registered CartItem
         * deserializer.
         */
        public Cart cart;
    }

    /* END Classes for Disk Persistence */

    @Override
    public String getStateKey() {
        return "CartState";
    }

    @Override
    public void setHasOrderDetailsChanged(boolean hasOrderDetailsChanged) {

    }

    @Override
    public Object getStateInstance() {
        // Returns an empty CartState whose cart is null.
        return new CartState();
    }
}
