/*
 * Maps an Integer key to the entry stored under it in the held CartModifier's cartModifierGroups,
 * read at each call.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

public final class ModifierGroupByModifierMapper implements com.annimon.stream.function.Function {

    public final CartModifier modifier;

    public ModifierGroupByModifierMapper(CartModifier cartModifier) {
        this.modifier = cartModifier;
    }

    @Override
    public final Object apply(Object obj) {
        return this.modifier.cartModifierGroups.get((Integer) obj);
    }
}
