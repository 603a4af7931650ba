package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.Nullable;

/**
 * Gets a list of payments for a customer
 */
public interface ILoadCustomerPaymentTasker {

    interface GetPaymentsCallback {
    }

    /**
     * forceRefresh and includeNoloPayment control how the payment list is loaded; the callback may
     * be null.
     */
    void loadCustomerPayment(boolean forceRefresh, boolean includeNoloPayment, @Nullable GetPaymentsCallback callback);
}
