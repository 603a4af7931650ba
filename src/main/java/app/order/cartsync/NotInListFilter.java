/*
 * Keeps order line items whose number is absent from the given list; List.contains compares with
 * equals, so entries must box the same way.
 */
package app.order.cartsync;

import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;

import java.util.List;

import com.annimon.stream.function.Predicate;

public final class NotInListFilter implements Predicate {
    public final List items;

    public NotInListFilter(List items) {
        this.items = items;
    }

    @Override
    public final boolean test(Object item) {
        return !items.contains(((NoloCttLineItem) item).getLineItemNumber());
    }
}
