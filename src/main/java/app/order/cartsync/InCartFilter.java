package app.order.cartsync;

import com.norsarel.ao.core.model.cart.CartItem;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;

import c.c.a.t.h;

/**
 * Predicate that keeps only order line items whose line item number belongs to the given cart
 * item.
 */
public final class InCartFilter implements h {
    public final CartItem item;

    public InCartFilter(CartItem item) {
        this.item = item;
    }

    @Override
    public final boolean test(Object item) {
        return this.item.contains(((NoloCttLineItem) item).getLineItemNumber());
    }
}
