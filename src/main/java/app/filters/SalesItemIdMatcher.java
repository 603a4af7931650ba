/*
 * Matches menu sales items whose sales item ID equals the int given at construction.
 */
package app.filters;

import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

import com.annimon.stream.function.Predicate;

/**
 * Matches: [NoloSalesItem] by sales item ID
 */
public final class SalesItemIdMatcher implements Predicate {

    public final int salesItemId;

    public SalesItemIdMatcher(int id) {
        this.salesItemId = id;
    }

    @Override
    public boolean test(Object noloSalesItem) {
        // SalesItemIdMismatch performs the inverse test, using != against the same kind of ID.
        return ((NoloSalesItem) noloSalesItem).getSalesItemId() == salesItemId;
    }
}
