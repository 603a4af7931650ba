/*
 * Predicate keeping Integer keys that are present in the held CartALaCarteItem's
 * cartModifierGroups map, checked with containsKey at each test.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartALaCarteItem;

public final class ModifierGroupKeyFilter implements com.annimon.stream.function.Predicate {

    public final CartALaCarteItem cartItem;

    public ModifierGroupKeyFilter(CartALaCarteItem cartALaCarteItem) {
        this.cartItem = cartALaCarteItem;
    }

    @Override
    public final boolean test(Object obj) {
        return this.cartItem.cartModifierGroups.containsKey((Integer) obj);
    }
}
