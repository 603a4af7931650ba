/*
 * Maps an Integer key to the value stored under it in the held CartALaCarteItem's salesItems, read
 * at each call rather than copied at construction.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartALaCarteItem;

public final class SalesItemLookup implements com.annimon.stream.function.Function {

    public final CartALaCarteItem cartItem;

    public SalesItemLookup(CartALaCarteItem cartALaCarteItem) {
        this.cartItem = cartALaCarteItem;
    }

    @Override
    public final Object apply(Object obj) {
        return this.cartItem.salesItems.get((Integer) obj);
    }
}
