/*
 * Shared stateless predicate keeping non-null NoloSalesItem elements; a null passes the cast and
 * yields false, other types throw ClassCastException.
 */
package app.cart.predicates;

import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

public final class NonNullSalesItemFilter implements com.annimon.stream.function.Predicate {

    public static final NonNullSalesItemFilter INSTANCE = new NonNullSalesItemFilter();

    @Override
    public final boolean test(Object obj) {
        return ((NoloSalesItem) obj) != null;
    }
}
