/*
 * Shared stateless predicate that keeps only CartModifier.Validity values whose isValid returns
 * false, the negation of isValid.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifier;

public final class InvalidModifierFilter implements com.annimon.stream.function.Predicate {

    public static final InvalidModifierFilter INSTANCE = new InvalidModifierFilter();

    @Override
    public final boolean test(Object obj) {
        return !((CartModifier.Validity) obj).isValid();
    }
}
