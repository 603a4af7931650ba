/*
 * Predicate that keeps CartComboItemGroup elements for which doesContainItem returns true for the
 * item id fixed at construction.
 */
package app.cart.predicates;

import com.norsarel.ao.core.model.cart.CartComboItemGroup;

public final class ComboItemContainsFilter implements com.annimon.stream.function.Predicate {

    public final int itemId;

    public ComboItemContainsFilter(int i) {
        this.itemId = i;
    }

    @Override
    public final boolean test(Object obj) {
        return ((CartComboItemGroup) obj).doesContainItem(this.itemId);
    }
}
