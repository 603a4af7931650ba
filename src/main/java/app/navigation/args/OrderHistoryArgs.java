/*
 * Hands one HistoricalOrder to an order history detail screen as a Gson JSON string under
 * order_history_detail_external.
 */
package app.navigation.args;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import app.navigation.args.base.BaseArgs;

public class OrderHistoryArgs extends BaseArgs {
    public OrderHistoryArgs(HistoricalOrder order) {
        super();
        String orderJson = gson.toJson(order);
        bundle.putString("order_history_detail_external", orderJson);
    }
}
