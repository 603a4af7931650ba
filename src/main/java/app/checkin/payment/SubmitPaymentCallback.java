package app.checkin.payment;

import com.norsarel.ao.core.control.tasker.payment.ITableServicePaymentTasker;

/**
 * Holds the owning checkout tasker so that deferred actions can reach its state and its failure
 * display.
 */
public class SubmitPaymentCallback implements ITableServicePaymentTasker.OnSubmitPaymentCallback {

    public final TableServiceCheckoutTasker owner;

    public SubmitPaymentCallback(TableServiceCheckoutTasker owner) {

        this.owner = owner;
    }
}
