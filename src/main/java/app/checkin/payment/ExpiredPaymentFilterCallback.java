/*
 * Checks the payment chosen by a load before it reaches the caller. An expired selection is
 * deleted, and once the deletion finishes, DeletePaymentListResultCallback reports no selection.
 * Any other result, including a null selection, goes straight to the caller with a false display
 * flag.
 */
package app.checkin.payment;

import app.checkout.contract.PaymentSelector;

import com.norsarel.ao.core.control.tasker.order.ILoadCustomerPaymentTasker;
import com.norsarel.engage.api.nolo.model.payment.NoloCustomerPayment;

import java.util.ArrayList;
import java.util.List;

public class ExpiredPaymentFilterCallback implements ILoadCustomerPaymentTasker.GetPaymentsCallback {
    public final PaymentSelector.PaymentCallback callback;
    public final CustomerPaymentLoader customerPaymentLoader;

    @Override
    public void onFailure() {
        callback.onFailure();
    }

    @Override
    public void onPaymentsLoaded(NoloCustomerPayment selectedPayment, List<NoloCustomerPayment> payments) {
        if ((selectedPayment != null) && (selectedPayment.isExpired())) {
            // The delete tasker takes a list, so the single expired payment is wrapped in a
            // one-element list.
            ArrayList<NoloCustomerPayment> paymentsToRemove = new ArrayList<>();

            paymentsToRemove.add(selectedPayment);

            customerPaymentLoader.deletePaymentTasker.deletePaymentList(
                    paymentsToRemove,
                    new DeletePaymentListResultCallback(
                            customerPaymentLoader,
                            callback,
                            payments
                    )
            );

        } else {
            // A null selection also lands here; PaymentSelectionCallback, for example, treats it
            // as a failure.
            callback.onPaymentSelected(selectedPayment, payments, false);
        }
    }

    public ExpiredPaymentFilterCallback(CustomerPaymentLoader customerPaymentLoader, PaymentSelector.PaymentCallback callback) {
        this.customerPaymentLoader = customerPaymentLoader;
        this.callback = callback;
    }
}
