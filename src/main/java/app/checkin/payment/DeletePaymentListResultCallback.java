/*
 * Reports the outcome of deleting an expired selected payment. On success the caller gets no
 * selection, the full loaded payment list and a true display flag; on failure the caller's
 * onFailure runs and the notification is dropped.
 */
package app.checkin.payment;

import app.checkout.contract.PaymentSelector;

import com.norsarel.ao.core.control.tasker.order.IDeletePaymentTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.List;

public class DeletePaymentListResultCallback implements IDeletePaymentTasker.DeletePaymentListCallback {

    public final PaymentSelector.PaymentCallback callback;
    public final List<NoloCustomerPayment> payments;

    public DeletePaymentListResultCallback(CustomerPaymentLoader customerPaymentLoader, PaymentSelector.PaymentCallback callback, List<NoloCustomerPayment> payments) {
        this.callback = callback;
        this.payments = payments;
    }

    @Override
    public void onSuccess() {
        callback.onPaymentSelected(null, payments, true);
    }

    @Override
    public void onFailure(Notification notification) {
        // Only the no-argument failure is forwarded.
        callback.onFailure();
    }
}
