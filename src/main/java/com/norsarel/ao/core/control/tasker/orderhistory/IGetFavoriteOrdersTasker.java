/*
 * Contract for fetching the customer's favorite orders asynchronously, answering with
 * HistoricalOrder objects or a bare failure.
 */
package com.norsarel.ao.core.control.tasker.orderhistory;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import java.util.List;

public interface IGetFavoriteOrdersTasker {

    interface GetFavoriteOrdersCallback {
        void onSuccess(List<HistoricalOrder> favoriteOrders);

        void onFailure();
    }

    void getFavoriteOrders(GetFavoriteOrdersCallback callback);
}
