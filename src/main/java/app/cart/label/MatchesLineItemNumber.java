/*
 * Predicate built around one combo mapper that accepts a line item only when the item's line item
 * number equals the mapper's; ComboLineItemsFormatter uses it to locate the mapped item.
 */
package app.cart.label;

import com.annimon.stream.function.Predicate;
import com.norsarel.engage.api.nolo.model.order.NoloComboLineItemMapper;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;

public final class MatchesLineItemNumber implements Predicate<NoloLineItem> {

    public final NoloComboLineItemMapper mapper;

    public MatchesLineItemNumber(NoloComboLineItemMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public boolean test(NoloLineItem item) {
        return item.getLineItemNumber() == mapper.getLineItemNumber();
    }
}
