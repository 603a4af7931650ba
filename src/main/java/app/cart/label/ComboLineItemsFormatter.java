package app.cart.label;

import c.c.a.q_2;
import c.c.a.t.f;
import com.norsarel.ao.core.control.formatter.impl.OrderFormatter;
import com.norsarel.engage.api.nolo.model.order.NoloComboLineItemMapper;
import com.norsarel.engage.api.nolo.model.order.NoloLineItem;

import java.util.List;

public final class ComboLineItemsFormatter implements f<NoloComboLineItemMapper, String> {

    public final OrderFormatter orderFormatter;
    public final List<NoloLineItem> items;

    public ComboLineItemsFormatter(OrderFormatter orderFormatter,
            List<NoloLineItem> items) {
        this.orderFormatter = orderFormatter;
        this.items = items;
    }

    @Override
    public String apply(NoloComboLineItemMapper mapper) {
        return (String) new q_2<>(items)
                .d(new MatchesLineItemNumber(mapper))
                .i(new LineItemDetailFormatter(orderFormatter))
                .e()
                .a(null);
    }
}
