/*
 * Contract for fetching the customer's recent orders asynchronously, answering with
 * HistoricalOrder objects or a bare failure.
 */
package com.norsarel.ao.core.control.tasker.orderhistory;

import com.norsarel.ao.core.model.order.HistoricalOrder;

import java.util.List;

public interface IGetRecentOrdersTasker {

    interface GetRecentOrdersCallback {
        void onSuccess(List<HistoricalOrder> recentOrders);

        void onFailure();
    }

    void getRecentOrders(GetRecentOrdersCallback callback);
}
