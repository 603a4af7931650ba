/*
 * Predicate matching a CartModifier whose getId equals, by ==, that of the modifier held from
 * construction; both ids are read at each test.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

public final class ModifierIdMatcher implements com.annimon.stream.function.Predicate {

    public final CartModifier modifier;

    public ModifierIdMatcher(CartModifier cartModifier) {
        this.modifier = cartModifier;
    }

    @Override
    public final boolean test(Object obj) {
        return ((CartModifier) obj).getId() == this.modifier.getId();
    }
}
