/*
 * Shared stateless predicate keeping non-null CartModifierGroup elements; a null passes the cast
 * and yields false.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;

public final class NonNullGroupFilter implements com.annimon.stream.function.Predicate {

    public static final NonNullGroupFilter INSTANCE = new NonNullGroupFilter();

    @Override
    public final boolean test(Object obj) {
        return ((CartModifierGroup) obj) != null;
    }
}
