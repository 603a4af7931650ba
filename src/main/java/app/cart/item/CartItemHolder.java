/*
 * Wraps one CartItem in a public, mutable field so it can be passed as one object.
 */
package app.cart.item;

import com.norsarel.ao.core.model.cart.CartItem;

public class CartItemHolder {

    public CartItem cartItem;

    public CartItemHolder(CartItem cartItem) {
        this.cartItem = cartItem;
    }
}
