/*
 * Matches a cart combo component to the given order line item when their line item numbers are
 * equal, so the component behind a line can be found.
 */
package app.order.cartsync;

import com.norsarel.ao.core.model.cart.CartComboComponent;
import com.norsarel.engage.api.nolo.model.order.NoloCttLineItem;

import com.annimon.stream.function.Predicate;

public final class LineItemMatcher implements Predicate {
    public final NoloCttLineItem lineItem;

    public LineItemMatcher(NoloCttLineItem lineItem) {
        this.lineItem = lineItem;
    }

    @Override
    public final boolean test(Object item) {
        return ((CartComboComponent) item).getLineItemNumber() == lineItem.getLineItemNumber();
    }
}
