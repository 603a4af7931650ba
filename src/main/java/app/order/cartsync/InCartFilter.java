/*
 * Stream predicate that keeps order line items whose line item number the given cart item
 * contains; NotInCartFilter negates the same check.
 */
package app.order.cartsync;

import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;

import com.annimon.stream.function.Predicate;

public final class InCartFilter implements Predicate {
    public final CartItem item;

    public InCartFilter(CartItem item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object item) {
        return this.item.contains(((NoloCttLineItem) item).getLineItemNumber());
    }
}
