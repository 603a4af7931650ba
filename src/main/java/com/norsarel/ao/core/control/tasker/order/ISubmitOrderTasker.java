package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.Nullable;

import com.norsarel.ao.core.ui.base.popup.Notification;

import com.norsarel.engage.api.nolo.model.order.NoloSubmitOrderInfo;

/**
 * Submits an order
 */
public interface ISubmitOrderTasker {
    interface OnSubmitOrderTaskerCallback {
        void onComplete(Notification notification, boolean success);
    }

    /**
     * Submits the given order for the customer; the callback may be null.
     */
    void submitOrder(int orderId, int customerId, NoloSubmitOrderInfo submitOrderInfo, @Nullable OnSubmitOrderTaskerCallback callback);
}
