package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.Nullable;

import com.norsarel.ao.core.ui.base.popup.Notification;

import com.norsarel.engage.api.nolo.model.order.NoloFinancialSummary;
import com.norsarel.engage.api.nolo.model.order.NoloOrder;
import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;

/**
 * Submits an order
 */
public interface ISubmitOrderTasker {
    interface OnSubmitOrderTaskerCallback {
        /** The order was not placed: the notice to show, and whether it may be recalculated and sent again. */
        void onComplete(Notification notification, boolean retryAllowed);

        /** The order was placed. */
        void onSubmitTaskSuccess(NoloOrder order, NoloFinancialSummary financialSummary);

        /** The server answered 109 or 900: the order may be placed already, so it is fetched again. */
        void refreshOrder();
    }

    /**
     * Submits the given order for the customer; the callback may be null.
     */
    void submitOrder(int orderId, int customerId, NoloSubmitOrderInfo submitOrderInfo, @Nullable OnSubmitOrderTaskerCallback callback);
}
