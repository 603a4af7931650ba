/*
 * Declares deletion of a non-null list of saved customer payments. The optional callback gets a
 * Notification on failure and nothing on success.
 */
package com.norsarel.ao.core.control.tasker.order;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.List;

/**
 * Deletes a list of payments
 */
public interface IDeletePaymentTasker {
    interface DeletePaymentListCallback {
        void onFailure(Notification notification);

        void onSuccess();
    }

    void deletePaymentList(@NonNull List<NoloCustomerPayment> paymentList, @Nullable DeletePaymentListCallback callback);
}
