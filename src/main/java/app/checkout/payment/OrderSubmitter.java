/*
 * Keeps the checkout summary listener on the submit-order tasker callback, so a concrete subclass
 * that receives the tasker's outcome can report it to that listener. The field is final and set
 * once at construction.
 */
package app.checkout.payment;

import app.checkout.contract.CheckoutSummary;

import com.norsarel.ao.core.control.tasker.order.ISubmitOrderTasker;

/**
 * Order submission from checkout: the callback handed to the submit-order tasker keeps the
 * checkout listener that the outcome is reported to.
 */
public final class OrderSubmitter {

    public abstract static class SubmitCallback implements ISubmitOrderTasker.OnSubmitOrderTaskerCallback {
        public final CheckoutSummary.SummaryCallback listener;

        public SubmitCallback(CheckoutSummary.SummaryCallback listener) {
            this.listener = listener;
        }
    }
}
