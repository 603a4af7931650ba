/*
 * For a combo mapper, finds the held line item whose line item number matches the mapper's and
 * returns that item's detail text from LineItemDetailFormatter.
 */
package app.cart.label;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.norsarel.ao.core.control.formatter.impl.OrderFormatter;
import com.norsarel.engage.api.nolo.model.order.NoloComboLineItemMapper;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;

import java.util.List;

public final class ComboLineItemsFormatter implements Function<NoloComboLineItemMapper, String> {

    public final OrderFormatter orderFormatter;
    public final List<NoloLineItem> items;

    public ComboLineItemsFormatter(OrderFormatter orderFormatter,
            List<NoloLineItem> items) {
        this.orderFormatter = orderFormatter;
        this.items = items;
    }

    @Override
    public String apply(NoloComboLineItemMapper mapper) {
        // Only the first match is used, and later matches are ignored; when nothing matches, the
        // result is null, so callers must handle a null string.
        return Stream.of(items)
                .filter(new MatchesLineItemNumber(mapper))
                .map(new LineItemDetailFormatter(orderFormatter))
                .findFirst()
                .orElse(null);
    }
}
