/*
 * Stream predicate that keeps order line items whose line item number the given cart item does not
 * contain, dropping that item's lines from a list.
 */
package app.order.cartsync;

import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;

import com.annimon.stream.function.Predicate;

public final class NotInCartFilter implements Predicate {
    public final CartItem item;

    public NotInCartFilter(CartItem item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object item) {
        return !this.item.contains(((NoloCttLineItem) item).getLineItemNumber());
    }
}
