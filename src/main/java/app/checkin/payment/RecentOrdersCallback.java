/*
 * Handles the recent-orders result for an order history batch that it shares with the favorites
 * callback: returned orders are appended, recentOrdersLoaded is set and loadOrderHistorySites
 * continues the batch. Unlike the favorites path, a failure does not continue the batch; it hands
 * the list callback to reportRecentOrderFailure instead.
 */
package app.checkin.payment;

import java.util.List;

import app.checkout.contract.OrderListLoader;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import com.norsarel.ao.core.control.tasker.orderhistory.IGetRecentOrdersTasker;

public class RecentOrdersCallback implements IGetRecentOrdersTasker.GetRecentOrdersCallback {

    public final OrderHistoryTasker.OrderHistoryBatch entry;

    public final OrderHistoryTasker owner;
    public final OrderListLoader.OrderListCallback callback;

    public RecentOrdersCallback(OrderHistoryTasker orderHistoryTasker, OrderHistoryTasker.OrderHistoryBatch orderHistoryBatch, OrderListLoader.OrderListCallback orderListCallback) {
        this.owner = orderHistoryTasker;
        this.entry = orderHistoryBatch;
        this.callback = orderListCallback;
    }

    @Override
    public void onSuccess(List<HistoricalOrder> recentOrders) {
        // A null list adds nothing but still marks the batch as loaded.
        if (recentOrders != null) {
            entry.orders.addAll(recentOrders);
        }
        entry.recentOrdersLoaded = true;
        OrderHistoryTasker.loadOrderHistorySites(owner, entry, callback);
    }

    @Override
    public void onFailure() {
        OrderHistoryTasker.reportRecentOrderFailure(owner, callback);
    }
}
