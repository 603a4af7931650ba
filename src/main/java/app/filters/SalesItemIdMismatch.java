package app.filters;

import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

import com.annimon.stream.function.Predicate;

/**
 * Matches: [NoloSalesItem] whose sales item ID differs from the given one
 */
public final class SalesItemIdMismatch implements Predicate {

    public final int salesItemId;

    /**
     * The id is fixed at construction and compared by value.
     */
    public SalesItemIdMismatch(int id) {
        this.salesItemId = id;
    }

    @Override
    public boolean test(Object noloSalesItem) {
        // Matches every item whose ID is not salesItemId, so it can be used to drop one item from
        // a list.
        return ((NoloSalesItem) noloSalesItem).getSalesItemId() != salesItemId;
    }
}
