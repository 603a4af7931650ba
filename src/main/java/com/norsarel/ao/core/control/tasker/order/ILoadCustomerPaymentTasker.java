package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.Nullable;

import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.List;

/**
 * Gets a list of payments for a customer
 */
public interface ILoadCustomerPaymentTasker {

    interface GetPaymentsCallback {
        /**
         * selectedPayment is null when no saved payment fits; payments may then be null too.
         */
        void onPaymentsLoaded(NoloCustomerPayment selectedPayment, List<NoloCustomerPayment> payments);

        void onFailure();
    }

    /**
     * forceRefresh and includeNoloPayment control how the payment list is loaded; the callback may
     * be null.
     */
    void loadCustomerPayment(boolean forceRefresh, boolean includeNoloPayment, @Nullable GetPaymentsCallback callback);
}
