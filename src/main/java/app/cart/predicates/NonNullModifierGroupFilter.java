/*
 * Shared stateless predicate keeping non-null CartModifierGroup elements, dropping the nulls that
 * ModifierGroupLookup returns for unmapped keys.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartModifierGroup;

public final class NonNullModifierGroupFilter implements com.annimon.stream.function.Predicate {

    public static final NonNullModifierGroupFilter INSTANCE = new NonNullModifierGroupFilter();

    @Override
    public final boolean test(Object obj) {
        return ((CartModifierGroup) obj) != null;
    }
}
