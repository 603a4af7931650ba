/*
 * Maps an Integer key to the group stored under it in the held item's cartModifierGroups map; a
 * key with no mapping yields null.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartALaCarteItem;

public final class ModifierGroupLookup implements com.annimon.stream.function.Function {

    public final CartALaCarteItem cartItem;

    public ModifierGroupLookup(CartALaCarteItem cartALaCarteItem) {
        this.cartItem = cartALaCarteItem;
    }

    @Override
    public final Object apply(Object obj) {
        return this.cartItem.cartModifierGroups.get((Integer) obj);
    }
}
