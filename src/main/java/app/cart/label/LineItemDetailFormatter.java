/*
 * Produces one bulleted name line, followed by modifier bullets indented beneath it, from the
 * order formatter's base modifier list.
 */
package app.cart.label;

import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.OrderFormatter;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;

/**
 * Formats the item name and modifiers for a basic line item
 */
public final class LineItemDetailFormatter implements Function<NoloLineItem, String> {

    public final OrderFormatter orderFormatter;

    public LineItemDetailFormatter(OrderFormatter orderFormatter) {
        this.orderFormatter = orderFormatter;
    }

    @Override
    public String apply(NoloLineItem item) {
        // Every "• " in the formatter output gets three leading spaces, which nests modifiers
        // under the item; for example, "• Cheese" becomes "   • Cheese".
        String modifierBulletList =
                orderFormatter.getBaseLineItemModifierBulletList(item).
                        toString().replace("\u2022 ", "   \u2022 ");
        // The newline is added only when the modifier text is non-empty, so an item without
        // modifiers stays a single line.
        return new StringBuilder("\u2022 ").append(item.getName())
                .append(modifierBulletList.isEmpty() ? "" : "\n")
                .append(modifierBulletList)
                .toString();
    }
}
