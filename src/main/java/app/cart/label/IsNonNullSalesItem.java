package app.cart.label;

import com.annimon.stream.function.Predicate;
import com.norsarel.engage.api.nolo.model.menu.NoloSalesItem;

/**
 * Filter predicate to determine if a sales item is non-null.
 */
public final class IsNonNullSalesItem implements Predicate<NoloSalesItem> {

    public static final IsNonNullSalesItem INSTANCE = new IsNonNullSalesItem();

    @Override
    public boolean test(NoloSalesItem noloSalesItem) {
        // Only null fails; every non-null sales item passes.
        return noloSalesItem != null;
    }
}
