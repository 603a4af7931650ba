/*
 * Shared stateless predicate that drops null elements; the CartComboItemGroup cast passes null
 * through, and a non-null element of another type throws ClassCastException.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartComboItemGroup;

public final class NonNullComboItemFilter implements com.annimon.stream.function.Predicate {

    public static final NonNullComboItemFilter INSTANCE = new NonNullComboItemFilter();

    @Override
    public final boolean test(Object obj) {
        return ((CartComboItemGroup) obj) != null;
    }
}
