/*
 * Formats a line item's display name, prefixing the quantity when more than one is ordered.
 */
package app.cart.label;

import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.OrderFormatter;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;

public final class LineItemNameFormatter implements Function<NoloLineItem, CharSequence> {

    public final OrderFormatter orderFormatter;

    public LineItemNameFormatter(OrderFormatter orderFormatter) {
        this.orderFormatter = orderFormatter;
    }

    @Override
    public CharSequence apply(NoloLineItem item) {
        int quantity = item.getQuantity();
        // The prefix appears only for quantities above one: quantity 3 gives "3x Burger", while 1
        // or 0 gives just "Burger".
        return new StringBuilder(quantity > 1 ? quantity + "x " : "")
                .append(item.getName())
                .toString();
    }
}
