package app.cart.label;

import c.c.a.t.h;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

/**
 * Filter predicate to determine if a sales item is non-null.
 */
public final class IsNonNullSalesItem implements h<NoloSalesItem> {

    public static final IsNonNullSalesItem INSTANCE = new IsNonNullSalesItem();

    @Override
    public boolean test(NoloSalesItem noloSalesItem) {
        // Only null fails; every non-null sales item passes.
        return noloSalesItem != null;
    }
}
