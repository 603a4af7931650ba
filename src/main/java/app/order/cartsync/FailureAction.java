/*
 * When the notification action fires, reports failure to the checkout summary listener held by the
 * submit callback.
 */
package app.order.cartsync;

import app.checkout.contract.CheckoutSummary;
import app.checkout.payment.OrderSubmitter;

import com.norsarel.ao.core.control.tasker.order.ISubmitOrderTasker;
import com.norsarel.ao.core.ui.base.popup.Notification;

public final class FailureAction implements Notification.OnActionListener {
    public final ISubmitOrderTasker.OnSubmitOrderTaskerCallback callback;

    public FailureAction(ISubmitOrderTasker.OnSubmitOrderTaskerCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        // The callback must be an OrderSubmitter.SubmitCallback or this cast throws; a null
        // listener makes the action do nothing.
        CheckoutSummary.SummaryCallback listener = ((OrderSubmitter.SubmitCallback) callback).listener;
        if (listener != null) {
            listener.onFailure();
        }
    }
}
