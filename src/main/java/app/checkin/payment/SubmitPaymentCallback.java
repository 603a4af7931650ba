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

    /**
     * The first failure reloads the check and submits again for its current balance; a failed
     * reload, or a failure after that resubmission, shows the generic payment failure.
     */
    public void onFailure(int statusCode, String errorCode, String message) {
        if (owner.awaitingPayment) {
            owner.tableServiceCheckTasker.getCheck(owner.checkId, false,
                    new SubmitTablePaymentAction(this), new ShowPaymentFailureAction(this));
        } else {
            owner.showPaymentFailure();
        }
    }
}
