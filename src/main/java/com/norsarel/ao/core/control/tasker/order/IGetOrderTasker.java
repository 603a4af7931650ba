package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;

/**
 * Fetches an order by the order id
 */
public interface IGetOrderTasker {
    interface GetOrderCallback {
        /**
         * @param order            the order placed by the customer
         * @param financialSummary the financial summary of the order
         */
        void onSuccess(@NonNull NoloOrder order, @NonNull NoloFinancialSummary financialSummary);

        void onFailure();
    }

    /**
     * The callback may be null. On success both the order and its financial summary are non-null.
     */
    void getOrder(final int customerId, final int orderId, @Nullable GetOrderCallback callback);
}
