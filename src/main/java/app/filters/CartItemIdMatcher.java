/*
 * Tests list positions rather than items: each Integer passed to test is used as an index into the
 * held cart item list, and the item there must carry the target ID.
 */
package app.filters;

import com.norsarel.ao.core.model.cart.CartItem;

import java.util.List;
import java.util.UUID;

import com.annimon.stream.function.Predicate;

/**
 * Match cart item by given ID
 */
public final class CartItemIdMatcher implements Predicate {

    public final List<CartItem> cartItems;
    public final UUID cartItemId;

    public CartItemIdMatcher(List<CartItem> cartItems, UUID cartItemId) {
        this.cartItems = cartItems;
        this.cartItemId = cartItemId;
    }

    @Override
    public boolean test(Object integer) {
        // An index outside the list throws IndexOutOfBoundsException, and an item whose cart item
        // ID is null throws NullPointerException.
        return cartItems.get((Integer) integer).getCartItemId().equals(cartItemId);
    }
}
