/*
 * Handles the favorite-orders result for an order history batch. Any returned orders are appended
 * to the batch's shared order list, the batch is marked as having its favorites loaded, and
 * control passes to OrderHistoryTasker.loadOrderHistorySites with the same owner, batch and list
 * callback. Failure takes the same path with nothing appended, so the batch moves on whichever way
 * this callback ends.
 */
package app.checkin.payment;

import java.util.List;

import app.checkout.contract.OrderListLoader;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import com.norsarel.ao.core.control.tasker.orderhistory.IGetFavoriteOrdersTasker;

public class FavoriteOrdersCallback implements IGetFavoriteOrdersTasker.GetFavoriteOrdersCallback {

    public final OrderHistoryTasker.OrderHistoryBatch entry;

    public final OrderHistoryTasker owner;
    public final OrderListLoader.OrderListCallback callback;

    public FavoriteOrdersCallback(OrderHistoryTasker orderHistoryTasker, OrderHistoryTasker.OrderHistoryBatch orderHistoryBatch, OrderListLoader.OrderListCallback orderListCallback) {
        this.owner = orderHistoryTasker;
        this.entry = orderHistoryBatch;
        this.callback = orderListCallback;
    }

    @Override
    public void onSuccess(List<HistoricalOrder> favoriteOrders) {
        if (favoriteOrders != null) {
            entry.orders.addAll(favoriteOrders);
        }
        entry.favoriteOrdersLoaded = true;
        OrderHistoryTasker.loadOrderHistorySites(owner, entry, callback);
    }

    @Override
    public void onFailure() {
        // A failed favorites request counts as no favorites, so the recent orders still arrive.
        entry.favoriteOrdersLoaded = true;
        OrderHistoryTasker.loadOrderHistorySites(owner, entry, callback);
    }
}
