/*
 * Declares cancellation of a pending order, with an optional callback that is told only about
 * success or failure.
 */
package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.Nullable;

import com.norsarel.engage.api.nolo.model.order.NoloOrder;

/**
 * Cancels a pending order.
 */
public interface ICancelOrderTasker {

    interface CancelOrderCallback {
        void onSuccess();
        void onFailure();
    }

    void cancelPendingOrder(NoloOrder order, @Nullable CancelOrderCallback callback);
}
